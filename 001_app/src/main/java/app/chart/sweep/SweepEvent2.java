package app.chart.sweep;

import app.util.NumericComparator;

class SweepEvent2 implements Comparable{
   
   /** The graphical object holding this event. */
   final Props graphicalObject;
   
   /** The {@code x} value of the event. */
   final double position;
   
   /** Indicates whether this event corresponds to an "open" box. */
   final boolean open;
   
   /** The smaller {@code y} coordinate of the event. */
   final double yBegin;
   
   /** The larger {@code y} coordinate of the event. */
   final double yEnd;
   
   /** Number of open events. */
   int openEventCount;
   
   
   SweepEvent2(boolean open, Props graphicalObject){
      // The event is at position 0 with an empty y range.
      this(open,  0, 0, 0, graphicalObject);
   }
   SweepEvent2(boolean open, double position, double yCoordinate1, double yCoordinate2, Props graphicalObject){
      this.open = open;
      this.graphicalObject = graphicalObject;
      this.position = position;
      // The y values are swapped if needed, so yBegin is never greater than yEnd, whatever the
      // argument order.
      if (yCoordinate1 < yCoordinate2) {
         this.yBegin = yCoordinate1;
         this.yEnd = yCoordinate2;
      } else {
         this.yBegin = yCoordinate2;
         this.yEnd = yCoordinate1;
      }
   }
   
   public int compareTo(Object   o) {
      SweepEvent2 other = (SweepEvent2)o;
      int cmp = NumericComparator.compare(position, other.position);
      if (cmp != 0) {
         return cmp;
      }else{
         // At equal positions, open events sort before close events. Two ranges that only touch
         // are therefore both open at the shared coordinate.
         if (open) {
            return other.open ? 0: -1;
         } else {
            return other.open ? 1: 0;
         }
      }
   }
   
   /**
    * openEventCount is never set by the constructors, so it reads 0 until something outside them
    * assigns it.
    */
   public String toString() {
      final StringBuffer sb = new StringBuffer("Event{");
      sb.append("open=").append(open);
      sb.append(", x=").append(position);
      sb.append(", yBegin=").append(yBegin);
      sb.append(", yEnd=").append(yEnd);
      sb.append(", openEventCount=").append(openEventCount);
      sb.append(", graphicalObject=").append(graphicalObject);
      sb.append('}');
      return sb.toString();
   }
}
