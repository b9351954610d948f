package app.graph;

/**
 * A label's place on an {@link AutoRotationSliderEdgeLabelModel}: the edge segment it lies on
 * (-1 for none chosen) and where along it, as a ratio of the segment's length.
 */
public final class SwimLaneOrdering {
  private final double ratio;
  private final int segment;

  public SwimLaneOrdering(double ratio, int segment) {
    this.ratio = ratio;
    this.segment = segment;
  }

  public double getRatio() {
    return ratio;
  }

  public int getSegment() {
    return segment;
  }
}
