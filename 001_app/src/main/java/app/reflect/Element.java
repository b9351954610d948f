package app.reflect;

/**
 * Something that makes nodes and the edges between them, as a graph of the view.
 */
public interface Element {

   /**
    * A new node of this element
    */
   Vertex newChild();

   /**
    * A new edge from the first node to the second
    */
   Edge newEdge(Vertex from, Vertex to);

   /**
    * This element is handed the parent: the parent takes it as its child
    */
   default void accept(app.graph.Parent parent) {
      parent.add(this);
   }

}
