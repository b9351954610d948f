/*
 * Stores two boxes as min and max corners: getMin and getMax return the paper edges, getStart and
 * getEnd the content edges, each exactly as passed to the constructor.
 */
package app.graph;

/**
 * Holds the paper bounds and the content bounds.
 */
public final class Margins {
  public Margins(double pxmin, double pymin, double pxmax, double pymax, double cxmin, double cymin, double cxmax,
      double cymax) {
    paperMinX = pxmin;
    paperMinY = pymin;
    paperMaxX = pxmax;
    paperMaxY = pymax;
    
    contentMinX = cxmin;
    contentMinY = cymin;
    contentMaxX = cxmax;
    contentMaxY = cymax;
  }

  public double getMinX() {
    return paperMinX;
  }

  public double getMinY() {
    return paperMinY;
  }

  public double getMaxX() {
    return paperMaxX;
  }

  public double getMaxY() {
    return paperMaxY;
  }

  public double getStartX() {
    return contentMinX;
  }

  public double getStartY() {
    return contentMinY;
  }

  public double getEndX() {
    return contentMaxX;
  }

  public double getEndY() {
    return contentMaxY;
  }

  /**
   * These fields are package-visible, so code in this package can change the bounds directly, and
   * the getters then return the changed values.
   */
  double paperMinX, paperMinY, paperMaxX, paperMaxY;

  double contentMinX, contentMinY, contentMaxX, contentMaxY;
}
