package app.geom;

/**
 * The current value of one axis of an animated shape; the shape's easing sets it.
 */
public class AxisState implements Ratio {

   private double value;

   public AxisState(double value) {
      this.value =value;
   }

   public double value() {
      return value;
   }

   public void set(double value) {
      this.value =value;
   }

}
