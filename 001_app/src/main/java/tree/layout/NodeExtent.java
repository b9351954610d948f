package tree.layout;

import app.reflect.Point;

/**
 * Holds the extent values of a node used during layout.
 */
public class NodeExtent {
  Point children;

  public double leftExtent;

  public double centerExtent;

  public double rightExtent;

  public double levelGap;

  double offsetValue;

  boolean finished=false;

  ParentInfo parentInfo=null;

  SiblingExtent leftSibling=null;

  double minPosition;

  double maxPosition;

  /**
   * Creates a new NodeExtent with the given level gap.
   */
  NodeExtent(double levelGap){
    this.levelGap=levelGap;
    // The children container starts empty, while the extents and positions start at 0.
    children=new Point();
  }

  /** Returns the total extent by summing the left, right,
      and center extent.

      @return The total extent.
   */
  public double getTotalExtent() {
    // With extents 3, 4 and 5, the total is 12.
    return leftExtent + centerExtent + rightExtent;
  }
}
