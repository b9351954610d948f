package app.util;

/**
 * The factors that x and y values are scaled by.
 */
public interface Scale {
   double getScaleX();

   double getScaleY();
}
