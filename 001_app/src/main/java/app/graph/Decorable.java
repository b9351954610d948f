package app.graph;

/**
 * A paint handler that puts decorations on the figures that it paints.
 */
public interface Decorable {
}
