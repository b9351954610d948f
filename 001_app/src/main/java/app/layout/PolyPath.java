package app.layout;

import app.geometry.Location;

/**
 * The bends of an edge's path, in their order from its source on.
 */
public interface PolyPath {

   void add(double x, double y);

   void add(Location l);

   int size();

   Location get(int index);

   /**
    * The last bend
    */
   Location last();
}
