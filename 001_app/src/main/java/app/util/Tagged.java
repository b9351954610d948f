package app.util;

/**
 * Another name of a comparator that orders the elements of a layout.
 */
public interface Tagged extends OrderingKey {
}
