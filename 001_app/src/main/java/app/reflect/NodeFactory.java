package app.reflect;

/**
 * Makes elements and their nodes and edges.
 */
public interface NodeFactory {

   Element createNode(Object userObject);

   Vertex getChild(Element parent, Object spec);

   Edge createEdge(Element parent, Vertex to, Vertex from, Object spec);

}
