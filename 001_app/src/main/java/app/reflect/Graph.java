package app.reflect;

import java.util.ArrayList;

/**
* A directed graph; nodes and edges are numbered by their position
*/
public class Graph {

   private final ArrayList nodes =new ArrayList();

   private final ArrayList edges =new ArrayList();

   //Marks nodes as reached; never part of the graph
   private final Edge sentinel =new Edge(null, null);

   //The data providers by key
   private final java.util.Map providers =new java.util.HashMap();

   public Record createNode() {
      Record r =new Record();
      r.index =nodes.size();
      r.graph =this;
      nodes.add(r);
      return r;
   }

   /**
    * A cursor over the node's edges whose records are the nodes at their other ends
    */
   public ListCursor neighbors(Vertex node) {
      return ((Record) node).edges();
   }

   public Edge createEdge(graph.base.Node source, graph.base.Node target) {
      Edge e =new Edge((Record)source, (Record)target);
      reinsertEdge(e);
      return e;
   }

   /**
    * Creates an edge from v to w at a given place among the out edges of v and the in edges of w:
    * before the out edge e1 of v when d1 is 0, else after it, and likewise before or after the in
    * edge e2 of w by d2. A null reference edge stands for the start of the chain when its d is 0,
    * else for its end.
    */
   public Edge createEdge(graph.base.Node v, Edge e1, graph.base.Node w, Edge e2, int d1, int d2) {
      Edge e =new Edge((Record)v, (Record)w);
      e.graph =this;
      e.index =edges.size();
      edges.add(e);
      linkOut(e, e1, d1);
      linkIn(e, e2, d2);
      return e;
   }

   /**
    * Gives the edge new ends and keeps its index: its source becomes the source of e1, where it
    * goes before (d1 0) or after e1 among the out edges, and its target the target of e2, where it
    * goes before (d2 0) or after e2 among the in edges. Turning an edge of two triangles into the
    * other diagonal of their quadrilateral is done this way.
    */
   public void flip(Edge e, Edge e1, Edge e2, int d1, int d2) {
      unlink(e);
      e.source =e1.source;
      e.target =e2.target;
      linkOut(e, e1, d1);
      linkIn(e, e2, d2);
   }

   private void linkOut(Edge e, Edge ref, int d) {
      Record s =e.source;
      Node before, after;
      if ( ref ==null ) {
         before =d ==0 ? null : s.last;
         after =d ==0 ? s.head : null;
      } else if ( d ==0 ) {
         before =ref.prevChain;
         after =ref;
      } else {
         before =ref;
         after =ref.nextChain;
      }
      e.prevChain =before;
      e.nextChain =after;
      if ( before ==null )
         s.head =e;
      else
         before.nextChain =e;
      if ( after ==null )
         s.last =e;
      else
         after.prevChain =e;
   }

   private void linkIn(Edge e, Edge ref, int d) {
      Record t =e.target;
      e.sentinel =e.source;
      t.count++;
      Node before, after;
      if ( ref ==null ) {
         before =d ==0 ? null : t.tail;
         after =d ==0 ? t.first : null;
      } else if ( d ==0 ) {
         before =ref.previous;
         after =ref;
      } else {
         before =ref;
         after =ref.next;
      }
      e.previous =before;
      e.next =after;
      if ( before ==null )
         t.first =e;
      else
         before.next =e;
      if ( after ==null )
         t.tail =e;
      else
         after.previous =e;
   }

   /**
    * Puts an edge that was removed back into the graph, after the others
    */
   public void reinsertEdge(Edge e) {
      e.graph =this;
      e.index =edges.size();
      edges.add(e);
      link(e);
   }

   /**
    * Takes the edge out of the graph; an edge that is not in it is left alone
    */
   public void removeEdge(Edge e) {
      if ( !contains(e) )
         return;
      unlink(e);
      edges.remove(e.index);
      for ( int i =e.index ; i <edges.size() ; i++ )
         ((Edge)edges.get(i)).index =i;
   }

   /**
    * Removes the node and its edges
    */
   public void removeNode(graph.base.Node n) {
      Record r =(Record)n;
      while ( r.head !=null )
         removeEdge((Edge)r.head);
      while ( r.first !=null )
         removeEdge((Edge)r.first);
      nodes.remove(r.index);
      for ( int i =r.index ; i <nodes.size() ; i++ )
         ((Record)nodes.get(i)).index =i;
   }

   /**
    * Puts a node that was removed back into the graph, after the others; its edges stay out
    */
   public void reinsertNode(graph.base.Node n) {
      Record r =(Record)n;
      r.index =nodes.size();
      nodes.add(r);
   }

   /**
    * Gives the edge other ends; it keeps its index, and an edge that is out of the graph stays out
    */
   public void reconnect(Edge e, graph.base.Node source, graph.base.Node target) {
      boolean in =contains(e);
      if ( in )
         unlink(e);
      e.source =(Record)source;
      e.target =(Record)target;
      if ( in )
         link(e);
   }

   /**
    * Swaps the ends of the edge; it keeps its index
    */
   public void reverseEdge(Edge e) {
      unlink(e);
      Record s =e.source;
      e.source =e.target;
      e.target =s;
      link(e);
   }

   private void link(Edge e) {
      Record s =e.source, t =e.target;
      e.prevChain =s.last;
      if ( s.last ==null )
         s.head =e;
      else
         s.last.nextChain =e;
      s.last =e;
      e.sentinel =s;
      t.count++;
      e.previous =t.tail;
      if ( t.tail ==null )
         t.first =e;
      else
         t.tail.next =e;
      t.tail =e;
   }

   private void unlink(Edge e) {
      Record s =e.source, t =e.target;
      if ( e.prevChain ==null )
         s.head =e.nextChain;
      else
         e.prevChain.nextChain =e.nextChain;
      if ( e.nextChain ==null )
         s.last =e.prevChain;
      else
         e.nextChain.prevChain =e.prevChain;
      if ( e.previous ==null )
         t.first =e.next;
      else
         e.previous.next =e.next;
      if ( e.next ==null )
         t.tail =e.previous;
      else
         e.next.previous =e.previous;
      t.count--;
      e.nextChain =e.prevChain =e.next =e.previous =null;
   }

   public int nodeCount() {
      return nodes.size();
   }

   public int nodeCapacity() {
      return nodes.size();
   }

   public int arcCount() {
      return edges.size();
   }

   public int edgeCount() {
      return edges.size();
   }

   public boolean isEmpty() {
      return nodes.isEmpty();
   }

   public ListCursor nodeCursor() {
      return new RecordList(nodes.iterator()).recordIterator();
   }

   public ListCursor nodes() {
      return nodeCursor();
   }

   public Cursor2 arcCursor() {
      return new NodeList(edges.iterator()).edgeCursor();
   }

   /**
    * A cursor over the edges as they are now; edges may be removed while it runs
    */
   public graphlib.base.EdgeCursor edges() {
      return new NodeListCursor(new NodeList(edges.iterator()));
   }

   /**
    * The number of nodes
    */
   public int size() {
      return nodeCount();
   }

   /**
    * The nodes in the order of their indices
    */
   public Record[] nodeArray() {
      return (Record[])nodes.toArray(new Record[nodes.size()]);
   }

   public Cursor2 edgeCursor() {
      return arcCursor();
   }

   /**
    * The data provider kept under the key, or null
    */
   public ValueReader getDataProvider(Object key) {
      return (ValueReader)providers.get(key);
   }

   /**
    * Keeps the data provider under the key in place of the one there before; null removes the key
    */
   public void addDataProvider(Object key, ValueReader provider) {
      if ( provider ==null )
         providers.remove(key);
      else
         providers.put(key, provider);
   }

   public void removeDataProvider(Object key) {
      addDataProvider(key, null);
   }

   /**
    * A map of values for the nodes, held until it is disposed of
    */
   public NodeDoubleMap createNodeDoubleMap() {
      return graph.util.DoubleMapFactory.createNodeMap();
   }

   /**
    * A map of values for the edges, held until it is disposed of
    */
   public NodeDoubleMap createValueAccessor() {
      return graph.util.DoubleMapFactory.createEdgeMap();
   }

   /**
    * Gives up a map of node values; a map holds nothing that needs releasing
    */
   public void disposeNodeMap(NodeDoubleMap map) {
   }

   /**
    * Gives up a map of edge values; a map holds nothing that needs releasing
    */
   public void disposeValueAccessor(ValueAccessor map) {
   }

   /**
    * An edge that belongs to no graph, for marking nodes as reached
    */
   public Edge sentinelEdge() {
      return sentinel;
   }

   /**
    * The node with the highest index, or null for an empty graph
    */
   public Record last() {
      return nodes.isEmpty() ? null : (Record)nodes.get(nodes.size() -1);
   }

   /**
    * Whether the edge is one of this graph's now
    */
   public boolean contains(Edge e) {
      return e.index <edges.size() && edges.get(e.index) ==e;
   }

   /**
    * Whether the node is one of this graph's now
    */
   public boolean contains(graph.base.Node n) {
      return n.index() <nodes.size() && nodes.get(n.index()) ==n;
   }

   /**
    * The first edge from v to w, or null when there is none
    */
   public Edge findNode(Record v, Record w) {
      return v.edgeTo(w);
   }

   /**
    * The same as getDataProvider
    */
   public ValueReader valueReader(Object key) {
      return getDataProvider(key);
   }

   /**
    * The same as getDataProvider
    */
   public ValueReader reader(Object key) {
      return getDataProvider(key);
   }

}
