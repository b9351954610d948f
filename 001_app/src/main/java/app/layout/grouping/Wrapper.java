package app.layout.grouping;

/**
 * A key that carries the value stored for it.
 */
final class Wrapper {
   Object value;
}
