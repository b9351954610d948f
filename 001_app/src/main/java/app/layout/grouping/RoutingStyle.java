package app.layout.grouping;

/**
 * How an edge is routed; style 0 is the plain routing.
 */
public interface RoutingStyle {

    /**
     * The code of the routing style.
     */
    byte getStyle();
}
