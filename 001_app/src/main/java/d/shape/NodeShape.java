package d.shape;

/**
 * The shape of a node as an edge router reads it.
 */
public interface NodeShape {
}
