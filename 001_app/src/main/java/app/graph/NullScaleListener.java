package app.graph;

import app.paint.ScaleListener;

/**
 * implementation of the {@link ScaleListener ScaleListener}
 * interface that does nothing.
 */
class NullScaleListener implements ScaleListener {
  /**
   * Both callbacks ignore their argument.
   */
  public void zoomChanged(double zoom) {}
  public void offsetChanged(double zoom) {}  
}
