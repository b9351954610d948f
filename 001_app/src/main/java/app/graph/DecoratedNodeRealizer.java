package app.graph;

/**
 * The shape of a decorated node, which keeps its own offset off the guide lines.
 */
public interface DecoratedNodeRealizer extends d.shape.NodeShape {
	double getOffset();
}
