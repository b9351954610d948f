package app.reflect;

/**
* A directed edge of a Graph, in the out chain of its tail and the in chain of its head
*/
public class Edge extends Node {

   Record source;

   Record target;

   int index;

   Graph graph;

   // a mark that lets the filtered node walk take the edge even to a visited node
   private boolean marked;

   Edge(Record source, Record target) {
      this.source =source;
      this.target =target;
   }

   public Record head() {
      return target;
   }

   public Record tail() {
      return source;
   }

   public Edge nextOut() {
      return (Edge)nextChain;
   }

   public Edge nextIn() {
      return (Edge)next;
   }

   /**
    * The end of this edge that is not n
    */
   public Record opposite(graph.base.Node n) {
      return n ==source ? target : source;
   }

   public Record getOpposite(graph.base.Node n) {
      return opposite(n);
   }

   public int arcIndex() {
      return index;
   }

   public Record getSource() {
      return tail();
   }

   public Record getTarget() {
      return head();
   }

   public int getIndex() {
      return arcIndex();
   }

   public int index() {
      return arcIndex();
   }

   /**
    * The out edge of the source before this one, or null for its first
    */
   public Edge getFaceNext() {
      return (Edge)prevChain;
   }

   public Edge getNextOnFace() {
      return nextOut();
   }

   public Record source() {
      return tail();
   }

   public Record target() {
      return head();
   }

   /**
    * The next out edge of the source, or null for its last
    */
   public Edge getNextSource() {
      return nextOut();
   }

   /**
    * The next in edge of the target, or null for its last
    */
   public Edge getNextTarget() {
      return nextIn();
   }

   public boolean isSelfLoop() {
      return source ==target;
   }

   public boolean isLoop() {
      return isSelfLoop();
   }

   public boolean isMarked() {
      return marked;
   }

   /**
    * The same as isMarked
    */
   public boolean isIgnored() {
      return isMarked();
   }

   public void setMarked(boolean marked) {
      this.marked = marked;
   }

   /**
    * The graph that the edge was made in
    */
   public Graph getGraph() {
      return graph;
   }

   public Graph getOwner() {
      return getGraph();
   }

   public Graph graph() {
      return getGraph();
   }

   /**
    * The next out edge of the source, or null for its last
    */
   public Edge nextEdge() {
      return nextOut();
   }

   /**
    * The previous out edge of the source, or null for its first
    */
   public Edge prevEdge() {
      return getFaceNext();
   }

   public Edge nextOutEdge() {
      return nextOut();
   }

   public Edge nextInEdge() {
      return nextIn();
   }

   /**
    * The edge before this one among the outgoing edges of its source, or null
    */
   public Edge preferred() {
      return prevEdge();
   }

   /**
    * The edge after this one among the outgoing edges of its source, or null
    */
   public Edge fallback() {
      return nextOut();
   }

   /**
    * The edge before this one among the incoming edges of its target, or null
    */
   public Edge getUpperNeighbor() {
      return (Edge)previous;
   }

   /**
    * The edge after this one among the incoming edges of its target, or null
    */
   public Edge getLowerNeighbor() {
      return nextIn();
   }

   /**
    * The neighbour taken when the edge has no upper one: the edge before it at its source
    */
   public Edge getUpperFallback() {
      return getLeftNeighbor();
   }

   /**
    * The neighbour taken when the edge has no lower one: the edge after it at its source
    */
   public Edge getLowerFallback() {
      return getRightNeighbor();
   }

   /**
    * The same as opposite
    */
   public Record getOtherEnd(graph.base.Node n) {
      return opposite(n);
   }

   public Edge getLeftNeighbor() {
      return preferred();
   }

   public Edge getRightNeighbor() {
      return fallback();
   }

   /**
    * Every edge weighs the same
    */
   public double getWeight() {
      return 1;
   }

}
