package app.layout.hierarchy;

import app.layout.PortSpec;

import java.awt.geom.Point2D;
import java.util.List;

/**
 * Per-node placement record; the port arrays start as one shared empty array rather than null, so
 * callers can iterate them without a null check.
 */
final class NodeBounds {
  private static final PortSpec[] EMPTY_PORTS = new PortSpec[0];
  public List sources;
  public List targets;
  public Point2D.Double location = new Point2D.Double();
  public Point2D.Double offset = new Point2D.Double();
  public double width = (double) 0.0F;
  public double height = (double) 0.0F;
  public int layer;
  public int position;
  public PortSpec[] topPorts;
  public PortSpec[] bottomPorts;
  public PortSpec[] sidePorts;

  NodeBounds() {
    this.sidePorts = EMPTY_PORTS;
    this.bottomPorts = EMPTY_PORTS;
    this.topPorts = EMPTY_PORTS;
  }
}
