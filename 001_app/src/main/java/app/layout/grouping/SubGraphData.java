package app.layout.grouping;

/**
 * The data of the subgraph whose layers are being ordered.
 */
public interface SubGraphData {
}
