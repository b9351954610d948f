package app.reflect;

/**
* A node of a Graph, holding the chain of its out edges (head to last) and of its in edges (first
* to tail)
*/
public class Record implements graph.reflect.Node, graphlib.base.Node, ModelNode, Vertex, GraphNode {

   Node head;

   Node last;

   Node first;

   Node tail;

   int index;

   //The number of edges in the chain from first to tail
   int count;

   //The graph that made this node
   Graph graph;

   Object target;

   Record() {
   }

   public int index() {
      return index;
   }

   public Edge firstOut() {
      return (Edge)head;
   }

   public Edge firstIn() {
      return (Edge)first;
   }

   public int getIndex() {
      return index();
   }

   public Edge getFirstEdge() {
      return firstOut();
   }

   /**
    * The last of the out edges
    */
   public Edge getLastEdge() {
      return (Edge)last;
   }

   /**
    * The object that this node stands for in its graph's view, or null
    */
   public Object getTarget() {
      return target;
   }

   public void setTarget(Object target) {
      this.target =target;
   }

   /**
    * The graph that made this node
    */
   public Graph graph() {
      return graph;
   }

   public Graph getGraph() {
      return graph;
   }

   /**
    * The group of the view graph's grouping that holds this node, or null outside a view graph.
    */
   public RecordGroup getGroup() {
      if (!(graph instanceof app.graph.CommandHandler)) {
         return null;
      }
      app.graph.CommandHandler view = (app.graph.CommandHandler) graph;
      return view.getHierarchy().groupOf(view.getParent(this));
   }

}
