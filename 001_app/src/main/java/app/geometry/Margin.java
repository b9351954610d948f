package app.geometry;

/**
 * The room that something keeps: the least distance that it needs (lower) and how far it reaches
 * (size).
 */
public class Margin {

   public final double lower;

   public final double size;

   public Margin(double lower, double size) {
      this.lower =lower;
      this.size =size;
   }

}
