package graph.layout;

/**
 * The key under which a graph gives each edge its bend points, as an array of BendPoint.
 */
public interface SpacingKey {

   Object EDGE_KEY ="graph.layout.SpacingKey.EDGE_KEY";

}
