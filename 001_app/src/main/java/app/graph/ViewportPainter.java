/*
 * Paints one model edge of a view graph through its host and reports the bounds it would cover,
 * both using the stored location. The graph and model are held through weak references, so the
 * painter does not keep them alive. Once either is collected or was never set, paint draws nothing
 * and getBounds returns an empty rectangle.
 */
package app.graph;

import app.geom.Location;
import app.reflect.Edge;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

/**
 * The BoundedPainter of the viewport, which is based on a model and a location
 */
final class ViewportPainter implements BoundedPainter {
  private ViewportPainter(ViewportHost owner) {
    this.owner = owner;
  }

  public void paint(Graphics2D g2) {
    paintNode(g2, getNode(), getModel());
  }

  private void paintNode(Graphics2D g2, ViewGraph vg, Edge model) {
    if (vg == null || model == null)
      return;

    NodeRef node = vg.nodeOf(model);
    owner.draw(g2, node, this.transform);
  }

  public Rectangle getBounds() {
    return computeBounds(getNode(), getModel());
  }

  private Rectangle computeBounds(ViewGraph vg, Edge model) {
    if (vg == null || model == null)
      return new Rectangle(0, 0, -1, -1);

    NodeRef node = vg.nodeOf(model);
    return owner.bounds(node, transform);
  }

  void setTarget(ViewGraph node, Edge model, Location transform) {
    // Null arguments clear the reference instead of wrapping null.
    nodeRef = node == null ? null : new WeakReference(node);
    modelRef = model == null ? null : new WeakReference(model);
    this.transform = transform;
  }

  private ViewGraph getNode() {
    WeakReference ref = nodeRef;
    return ref == null ? null : (ViewGraph) ref.get();
  }

  private Edge getModel() {
    WeakReference ref = modelRef;
    return ref == null ? null : (Edge) ref.get();
  }

  private final ViewportHost owner;
  private Location transform;
  private WeakReference modelRef, nodeRef;
}
