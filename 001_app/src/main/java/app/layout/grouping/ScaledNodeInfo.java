package app.layout.grouping;

/**
 * An implementation of {@link MutableLayoutData} which replaces the weight of
 * the original wrapper with a given value.
 */
class ScaledNodeInfo extends DelegatingNodeInfo {
  
  /**
   * Holds the weight to report.
   */
  private final double scale;
  
  /**
   * Creates a new instance to simulate all fields of the given object.
   * @param delegate the object to wrap
   * @param scale the weight to report
   */
  ScaledNodeInfo(NodeLayoutData delegate, double scale) {
    super(delegate);
    this.scale = scale;
  }
  
  /**
   * Returns the given weight.
   */
  public double getWeight() {
    // The weight is fixed at construction; all other values come from the delegate, even after
    // withPort.
    return scale;
  }
}
