package app.layout.grouping;

/**
 * A node wrapper that reports a fixed type for its delegate.
 */
class FixedTypeNodeInfo extends DelegatingNodeInfo {

  /**
   * Creates a node wrapper simulating the given object.
   * @param delegate the object to wrap
   */
  FixedTypeNodeInfo(MutableLayoutData delegate) {
    super(delegate);
  }
  
  /**
   * Returns the fixed type.
   */
  public byte getType() {
    // The type is always 4; everything else is delegated, even after withPort.
    return 4;
  }
}
