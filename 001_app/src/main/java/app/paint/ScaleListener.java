package app.paint;

/**
 * Is told when a view's zoom or offset changes.
 */
public interface ScaleListener {

  void zoomChanged(double zoom);

  void offsetChanged(double zoom);
}
