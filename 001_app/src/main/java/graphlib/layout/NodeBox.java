package graphlib.layout;

/**
 * The box of a node in a layout: its upper left corner and size, which may be changed.
 */
public interface NodeBox extends app.chart.NodeBox {
}
