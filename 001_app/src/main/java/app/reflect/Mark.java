package app.reflect;

/**
 * The mark of an edge in a list of marks; the marks of one list lead on by getNext()
 */
public class Mark {

   private final Edge edge;

   Mark next;

   public Mark(Edge edge) {
      this.edge =edge;
   }

   public Edge getEdge() {
      return edge;
   }

   /**
    * The mark added to the list after this one, or null
    */
   public Mark getNext() {
      return next;
   }

}
