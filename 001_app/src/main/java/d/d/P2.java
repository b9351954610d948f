package d.d;

/**
 * The name that the configuration registry loads the type of a HotSpotPainter by.
 */
public interface P2 extends app.graph.HotSpotPainter {
}
