package app.layout.grouping;

/**
 * The grid that a layout puts its segments on: with a spacing above 0 coordinates snap to its
 * lines, with none they stay as they are.
 */
class Grid {
   private final double spacing;

   Grid(double spacing) {
      this.spacing = spacing;
   }

   boolean isSnapping() {
      return spacing > 0;
   }

   /**
    * The distance of the grid lines.
    */
   double gridSpacing() {
      return spacing;
   }

   /**
    * The grid line at or below the value; the value itself when not snapping.
    */
   double floor(double value) {
      return isSnapping() ? Math.floor(value / spacing) * spacing : value;
   }

   /**
    * The grid line at or above the value; the value itself when not snapping.
    */
   double ceil(double value) {
      return isSnapping() ? Math.ceil(value / spacing) * spacing : value;
   }
}
