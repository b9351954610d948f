package app.layout;

/**
 * The key under which a graph gives each node the bend points that stick out of it, as an array of
 * BendPoint.
 */
public interface SpacingKey {

   Object BEND_POINT_KEY ="app.layout.SpacingKey.BEND_POINT_KEY";
}
