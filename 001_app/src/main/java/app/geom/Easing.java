package app.geom;

/**
 * Moves what an animation changes to where it is at the given phase, 0 at the start and 1 at the end.
 */
public interface Easing {
   void apply(double phase);
}
