package app.layout.grouping;

/**
 * The item that a cost entry carries; only the cost takes part in ordering.
 */
class CostPayload {
}
