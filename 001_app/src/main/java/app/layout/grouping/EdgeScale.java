package app.layout.grouping;

/**
 * Scales a length of an edge's path, such as the cut of a smoothed corner.
 */
interface EdgeScale {

   double scale(double length);
}
