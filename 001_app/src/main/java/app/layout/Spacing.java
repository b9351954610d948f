package app.layout;

/**
 * The spacing data that the layout keeps for a node: the space kept free on each side.
 */
public class Spacing extends Insets {

   /**
    * The key of the data provider that gives each node its spacing
    */
   public static final Object DATA_KEY ="app.layout.Spacing.DATA_KEY";

   /**
    * No space on any side
    */
   public static final Spacing DEFAULT =new Spacing(0, 0, 0, 0);

   public Spacing(double top, double left, double bottom, double right) {
      super(top, left, bottom, right);
   }

   public static Spacing create(double top, double left, double bottom, double right) {
      return new Spacing(top, left, bottom, right);
   }

}
