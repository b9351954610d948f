package app.util;

/**
 * Marks an order that may call two items equal although neither may take the other's place, so
 * that only a sort that respects such ties may use it.
 */
public interface Sortable {
}
