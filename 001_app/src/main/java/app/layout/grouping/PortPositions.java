package app.layout.grouping;

import app.geom.Location;

/**
 * Places a port, given relative to its node's center, on the grid of its side's spacing: a port on
 * the north (1) or south (2) side moves along it to the nearest multiple of the spacing, one on the
 * east (4) or west (8) side likewise up or down; a port at any side (0), or without a spacing, stays.
 */
final class PortPositions {
   private PortPositions() {
   }

   static Location place(double x, double y, byte side, int spacing) {
      if (spacing <= 0) {
         return new Location(x, y);
      }
      if (side == 1 || side == 2) {
         return new Location(Math.round(x / spacing) * (double) spacing, y);
      }
      if (side == 4 || side == 8) {
         return new Location(x, Math.round(y / spacing) * (double) spacing);
      }
      return new Location(x, y);
   }
}
