package app.layout;

/**
 * The spacing data that the layout keeps for a node.
 */
public class Spacing {

   /**
    * The key of the data provider that gives each node its spacing
    */
   public static final Object DATA_KEY ="app.layout.Spacing.DATA_KEY";

   public final double top;

   public final double left;

   public final double bottom;

   public final double right;

   public Spacing(double top, double left, double bottom, double right) {
      this.top =top;
      this.left =left;
      this.bottom =bottom;
      this.right =right;
   }

}
