package app.layout;

import app.geometry.Location;

/**
 * The path of an edge as the routers write it: its end points relative to the centers of its end
 * nodes, and its bends, which are absolute.
 */
public interface EdgeLayout extends PolyPath {

   /**
    * The same as get: the bend at the index
    */
   default Location point(int index) {
      return get(index);
   }

   /**
    * Adds a bend at the end
    */
   default void addCoordinate(double x, double y) {
      add(x, y);
   }

   /**
    * Moves the bend at the index to (x, y)
    */
   void setCoordinate(int index, double x, double y);

   /**
    * Drops all bends
    */
   void clear();

   /**
    * The point at which the path leaves its source, relative to the source's center
    */
   Location sourcePoint();

   /**
    * The point at which the path reaches its target, relative to the target's center
    */
   Location targetPoint();
}
