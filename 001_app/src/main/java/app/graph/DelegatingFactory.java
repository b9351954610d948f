/*
 * Wraps another GraphFactory so that each node and edge it creates is also recorded in
 * caller-supplied maps and a list. Creating a node fills two maps: one from the new node to its
 * original, and one the other way round. Creating an edge maps the new edge to its original and
 * appends it to the collected list. Graph creation and both copyGraph calls pass straight through
 * and record nothing.
 */
package app.graph;

import app.paint.GraphFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.NodeList;
import app.reflect.Vertex;
import java.util.Map;

/**
 * A GraphFactory class that delegates the creation to another GraphFactory
 * class and keeps track of both sources and destinations.
 */
class DelegatingFactory implements GraphFactory {
  DelegatingFactory(GraphFactory delegate, NodeList collected, Map mvSource, Map mvDest, Map eSource) {
     this.delegate = delegate;
     this.sourceNode = mvSource;
     this.destNode = mvDest;
     this.sourceEdge = eSource;
     this.collected = collected;
   }

   public Edge createEdge(Graph g, Vertex start, Vertex end, Edge e) {
     Edge newEdge = delegate.createEdge(g, start, end, e);

     sourceEdge.put(newEdge, e);
     collected.add(newEdge);

     return newEdge;
   }

   public Vertex createNode(Graph g, Vertex n) {
     Vertex node = delegate.createNode(g, n);

     sourceNode.put(node, n);
     destNode.put(n, node);

     return node;
   }

   public Graph createGraph() {
     return delegate.createGraph();
   }

   public void copyGraph(Graph d, Graph s, Map mvSrc, Map mvDst) {
     delegate.copyGraph(d, s, mvSrc, mvDst);
   }

   public void copyGraph(Graph d, Graph s) {
     delegate.copyGraph(d, s);
   }

   private GraphFactory delegate;
   private Map sourceNode, destNode;
   private Map sourceEdge;
   private NodeList collected;
}
