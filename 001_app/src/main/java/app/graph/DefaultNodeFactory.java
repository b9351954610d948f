/*
 * Builds graph elements by delegation: each node is a new CommandHandler whatever the user object,
 * while children and edges come from the parent element and the spec arguments are ignored.
 */
package app.graph;

import app.reflect.Edge;
import app.reflect.Element;
import app.reflect.NodeFactory;
import app.reflect.Vertex;

/**
 * Default NodeFactory implementation.
 */
public class DefaultNodeFactory
    implements NodeFactory {

    public Element createNode(Object userObject) {
        return new CommandHandler( );
    }

    public Vertex getChild(Element parent, Object spec) {
        return parent.newChild( );
    }

    public Edge createEdge(Element parent, Vertex to, Vertex from, Object spec) {
        return parent.newEdge(to, from);
    }

}
