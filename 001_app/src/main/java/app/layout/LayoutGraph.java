package app.layout;

/**
 * Another name of the graph that a layout works on.
 */
public class LayoutGraph extends DvsContext {
}
