package app.layout.lanes;

/**
 * One swim lane, known by its index among the lanes of its table.
 */
public class Lane {

   private final int index;

   public Lane(int index) {
      this.index = index;
   }

   /**
    * The index of the lane, counted from 0.
    */
   public int getIndex() {
      return index;
   }
}
