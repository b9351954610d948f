package d.shape;

/**
 * The shape of a plain node: the router keeps its node's distance off its guide lines.
 */
public interface ShapeNode extends NodeShape {
}
