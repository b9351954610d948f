package app.graph;

/**
 * The name that the configuration registry knows a HotSpotPainter by.
 */
public interface P2 extends HotSpotPainter {
}
