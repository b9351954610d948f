package app.layout.grouping;

/**
 * One pass of a layout stage over a layered graph.
 */
public interface LayoutPass {
}
