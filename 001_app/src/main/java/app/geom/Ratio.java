package app.geom;

/**
 * A value that an animation reads at each step.
 */
public interface Ratio {
   double value();
}
