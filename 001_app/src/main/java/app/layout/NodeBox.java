package app.layout;

/**
 * The box of a node as the layered layout's routers and label placers read it
 */
public interface NodeBox extends graph.layout.NodeBox {
}
