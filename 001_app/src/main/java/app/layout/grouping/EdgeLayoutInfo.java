package app.layout.grouping;

/**
 * The layout settings of one edge: its routing, its weight and the least length and distance that
 * it asks for.
 */
public interface EdgeLayoutInfo extends Bounds {

    /**
     * The routing of the edge.
     */
    RoutingStyle getRouting();

    /**
     * The weight of the edge.
     */
    double getWeight();

    /**
     * The least length of the edge.
     */
    double getMinimumLength();

    /**
     * The least distance of the edge to its neighbours.
     */
    double getMinimumDistance();
}
