package app.graph;

/**
 * A model that slides an edge's label along the edge and turns it with the edge: where on the
 * label it is anchored (as ratios of its width and height), its angle, how densely its positions
 * lie along the edge and its distance from the edge.
 */
public class AutoRotationSliderEdgeLabelModel {
  private double anchorRatioX = 0.5d;
  private double anchorRatioY = 0.5d;
  private double angle;
  private double density = 1.0d;
  private double distance;

  public double getAnchorRatioX() {
    return anchorRatioX;
  }

  public void setAnchorRatioX(double anchorRatioX) {
    this.anchorRatioX = anchorRatioX;
  }

  public double getAnchorRatioY() {
    return anchorRatioY;
  }

  public void setAnchorRatioY(double anchorRatioY) {
    this.anchorRatioY = anchorRatioY;
  }

  public double getAngle() {
    return angle;
  }

  public void setAngle(double angle) {
    this.angle = angle;
  }

  public double getDensity() {
    return density;
  }

  public void setDensity(double density) {
    this.density = density;
  }

  public double getDistance() {
    return distance;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }
}
