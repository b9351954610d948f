package app.reflect;

/**
 * Makes the graph, nodes and edges of a copy, each after a template: the graph, node or edge
 * that is copied, or anything else for a plain one.
 */
public interface Copier {

   Graph newGraph(Object template);

   Vertex newVertex(Graph into, Object template);

   Edge newEdge(Graph into, Vertex v1, Vertex v2, Object template);
}
