package app.reflect;

/**
 * A cell of a list (Point): it holds a value and knows the cells beside it.
 */
public interface Cell extends ListCell {

   public Cell getNext();

   public Cell getPrevious();
}
