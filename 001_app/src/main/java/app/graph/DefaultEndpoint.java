package app.graph;

/**
 * The painting order a TreePainter starts with: edges under nodes, each in the graph's order.
 */
class DefaultEndpoint extends StaticEndpoint {
}
