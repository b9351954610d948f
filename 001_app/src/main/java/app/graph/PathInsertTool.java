/*
 * Edit tool that, when a hit lands on an existing path point, creates a new point and inserts it
 * beside that point, refreshing the canvas after each change.
 */
package app.graph;

/**
 * This is the component tool that inserts a path control point when clicking on
 * a path around the point
 */
public class PathInsertTool implements EditTool {
  public int getHitIndex(Canvas component) {
    return 0;
  }

  public Anchor createPoint(Canvas component, PointList points, double x, double y, Anchor point, int delta) {
    Anchor newPoint = new Anchor(component, x, y);
    placePoint(component, points, newPoint, point, delta);

    return newPoint;
  }

  public void placePoint(Canvas component, PointList points, Anchor point, Anchor relative, int index) {
    // Index 0 inserts before the relative point and any other value inserts after it. The first
    // and last points use firstIndex and lastIndex rather than indexOf.
    if (index==0) {
      if (points.size() > 0 && relative==points.first()) {
        points.insertBefore(point, points.firstIndex());
        component.refresh();
        return;
      }
      points.insertBefore(point, points.indexOf(relative));

      component.refresh();
      return;
    }

    if (points.size()>0 && relative == points.last()) {
      points.insertAfter(point, points.lastIndex());
    } else
      points.insertAfter(point, points.indexOf(relative));

    component.refresh();
  }

  public void movePoint(Canvas component, PointList points, Anchor point, double x, double y) {
  }

  public Anchor findPointAt(Canvas kcomp, PointList points, double x, double y) {
    // indexAt is read as one-based with 0 for a miss: a hit of 3 inserts after list index 2. A
    // miss, or an index past the end, returns kcomp.newPoint without touching the list here.
    int i = kcomp.indexAt(x, y);
    if (i>0 && i<=points.size()) {
      // found point: add new point after here
      return createPoint(kcomp, points, x, y, (Anchor)points.get(i-1), 1);
    }

    return kcomp.newPoint(x, y);
  }

  public Anchor removePoint(Canvas canvas, PointList points, Anchor point) {
    points.remove(point);
    canvas.refresh();

    return point;
  }
}
