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

   public Record createNode() {
      Record r =new Record();
      r.index =nodes.size();
      nodes.add(r);
      return r;
   }

   public Edge createEdge(graph.base.Node source, graph.base.Node target) {
      Edge e =new Edge((Record)source, (Record)target);
      reinsertEdge(e);
      return e;
   }

   /**
    * Puts an edge that was removed back into the graph, after the others
    */
   public void reinsertEdge(Edge e) {
      e.index =edges.size();
      edges.add(e);
      link(e);
   }

   public void removeEdge(Edge e) {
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

   public Cursor2 arcCursor() {
      return new NodeList(edges.iterator()).edgeCursor();
   }

   /**
    * An edge that belongs to no graph, for marking nodes as reached
    */
   public Edge sentinelEdge() {
      return sentinel;
   }

}
