package app.graph;

/**
 * The decoration of a figure, as a figure names it.
 */
public class Style extends NodeDecoration {
}
