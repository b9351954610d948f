package app.layout.grouping;

/**
 * A placed element with its position.
 * <p>
 * As a segment of a SegmentBuilder it runs from its end A to its end B along the builder's axis
 * (endA, endB), and the position is where it lies across that axis. baseA and baseB are the ends
 * less the offsets of their end points from the position. It keeps leftMargin before it and
 * rightMargin after it; its position stays at or below leftEnd and at or above rightEnd (both
 * unbounded until set). bendOffset is the room that its bends take beyond each end.
 * </p>
 */
class RendererHolder {

   /**
    * The position of the element.
    */
   double position;

   double endA;

   double endB;

   double baseA;

   double baseB;

   double leftMargin;

   double rightMargin;

   double leftEnd = Double.MAX_VALUE;

   double rightEnd = -Double.MAX_VALUE;

   double bendOffset;

   double thickness;

   /**
    * 2 when the segment runs from A towards greater values, 0 when it runs towards smaller ones.
    */
   int direction() {
      return endB >= endA ? 2 : 0;
   }
}
