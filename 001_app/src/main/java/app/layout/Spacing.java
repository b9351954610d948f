package app.layout;

/**
 * The spacing data that the layout keeps for a node: the space kept free on each side.
 */
public class Spacing extends Insets {

   /**
    * The key of the data provider that gives each node its spacing
    */
   public static final Object DATA_KEY ="app.layout.Spacing.DATA_KEY";

   public Spacing(double top, double left, double bottom, double right) {
      super(top, left, bottom, right);
   }

}
