package app.layout;

/**
 * Where a bend turns an edge: down from its source end or up into its target end, or, with no end
 * of its own, forward or backward along the edge.
 */
public interface PortDirection {

   boolean pointsDown();

   boolean allowsDown();

   boolean pointsUp();

   boolean allowsUp();
}
