package app.geom;

/**
 * A cursor over points.
 */
public interface PointCursor {

   boolean ok();

   void next();

   Location current();

   default Location point() {
      return current();
   }

}
