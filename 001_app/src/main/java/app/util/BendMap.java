package app.util;

/**
 * The bends of each edge, as an array of BendPoint.
 */
public interface BendMap {

   /**
    * The bends of the edge, or null
    */
   Object get(Object edge);
}
