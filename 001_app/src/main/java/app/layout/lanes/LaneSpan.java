package app.layout.lanes;

/**
 * The part of a node that lies in one lane.
 */
public class LaneSpan {

   private final Lane range;

   public LaneSpan(Lane range) {
      this.range = range;
   }

   /**
    * The lane of this span.
    */
   public Lane getRange() {
      return range;
   }
}
