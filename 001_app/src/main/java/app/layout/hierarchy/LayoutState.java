package app.layout.hierarchy;

/**
 * Flags that steer the layout code's branches; 0 until something sets them.
 */
final class LayoutState {

  static int flags;

  private LayoutState() {
  }
}
