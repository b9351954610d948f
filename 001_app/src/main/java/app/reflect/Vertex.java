package app.reflect;

/**
 * A node as the diagram view's files name it; Record is the one kind.
 */
public interface Vertex extends graph.base.Node {

   /**
    * The graph that holds the node.
    */
   Graph getGraph();
}
