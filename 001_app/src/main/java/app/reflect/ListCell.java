package app.reflect;

/**
 * A cell of a list: its value and its neighbour cells
 */
public interface ListCell {

   public Object getNode();

   /**
    * The cell after this one, or null for the last
    */
   public ListCell getNext();

   /**
    * The cell before this one, or null for the first
    */
   public ListCell getPrevious();

}
