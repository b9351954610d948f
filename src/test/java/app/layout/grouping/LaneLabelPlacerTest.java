package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geometry.Location;
import app.layout.DvsContext;
import app.layout.LabelItem;
import app.layout.LabelListener;
import app.layout.LabelProps;
import app.layout.Side;
import app.reflect.Edge;
import graph.base.Node;
import app.reflect.NodeDoubleMap;
import graph.util.DoubleMapFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * An edge's labels laid out side by side below or above its line, fitted into the first free gap
 * of its lane in its direction of travel, and moved there.
 */
class LaneLabelPlacerTest {
  private final DvsContext graph = new DvsContext();
  private final Node node = graph.createNode();
  private final Edge edge = graph.createEdge(node, graph.createNode());
  private final NodeDoubleMap table = DoubleMapFactory.createNodeMap();
  private final LabelLayouter layouter = new LabelLayouter(10, 10, table);
  private final LayoutData layoutData = new LayoutData() {
    public NodeData get(Node n) {
      return new PortGroupNode(n, null, null);
    }

    public NodeLayoutData getEdgeData(Edge e) {
      throw new UnsupportedOperationException();
    }
  };
  private final List told = new ArrayList();

  /** A label of the given size, read either way, that sits inside the bend or outside. */
  private final class Label implements LabelItem, LabelProps {
    final double length;
    final double thickness;
    final boolean inside;
    double x;
    double y;

    Label(double length, double thickness, boolean inside) {
      this.length = length;
      this.thickness = thickness;
      this.inside = inside;
    }

    public LabelProps getProps() {
      return this;
    }

    public double getThickness() {
      return thickness;
    }

    public double getLength() {
      return length;
    }

    public void setLocation(double x, double y) {
      this.x = x;
      this.y = y;
    }

    public boolean isFixed() {
      return false;
    }

    public boolean isInside() {
      return inside;
    }

    public boolean isRotated() {
      return false;
    }

    public double getPadding() {
      return 2;
    }

    public boolean isWrapping() {
      return false;
    }

    public byte getFlags() {
      return 3;
    }

    public void prepare(Edge e, LayoutData data) {
      told.add("prepare " + length);
    }
  }

  private LaneLabelPlacer lane(boolean forward, Label... labels) {
    table.set(node, new ArrayList(List.of(labels)));
    return new LaneLabelPlacer(node, layoutData, new Location(0, 0), new Location(200, 0), forward, layouter, edge);
  }

  @Test
  void fitsTheLabelsIntoTheFirstGapOfTheirDirectionOfTravel() {
    Label first = new Label(20, 5, false);
    Label second = new Label(30, 8, false);
    LaneLabelPlacer placer = lane(true, first, second);
    assertEquals(60, placer.getWidth());
    assertTrue(placer.isPlaceable());

    assertTrue(placer.placeLabel(new double[] {30, 150}));
    placer.setOffset(100);
    assertEquals(40, first.x);
    assertEquals(70, second.x);
    assertEquals(100, second.y);

    assertTrue(placer.placeLabel(new double[] {30, 100}));
    placer.setOffset(100);
    assertEquals(110, first.x);
    assertFalse(placer.placeLabel(new double[] {30, 100, 150}));

    LaneLabelPlacer back = lane(false, first, second);
    assertTrue(back.placeLabel(new double[] {30, 60}));
    back.setOffset(100);
    assertEquals(130, first.x);
  }

  @Test
  void aPlacerWithoutALayouterHasNoLabelsToPlace() {
    assertFalse(new LaneLabelPlacer(node, layoutData, new Location(0, 0), new Location(200, 0), true, null, edge).isPlaceable());
  }

  @Test
  void putsInsideLabelsAboveTheLineAndTellsTheGraphsListener() {
    NodeDoubleMap listeners = DoubleMapFactory.createNodeMap();
    listeners.set(graph, new LabelListener() {
      public void onLayout(DvsContext g, LabelItem label, Side side) {
        told.add(side + " " + label.getLength());
      }

      public void onMoved(DvsContext g, LabelItem label) {
        told.add("moved " + label.getLength());
      }
    });
    graph.addDataProvider(LabelLayouter.LISTENER_KEY, listeners);
    Label above = new Label(20, 5, true);
    Label below = new Label(30, 8, false);
    LaneLabelPlacer placer = lane(true, above, below);

    assertEquals(7, placer.getX());
    assertEquals(8, placer.getY());
    assertTrue(placer.placeLabel(new double[0]));
    placer.setOffset(100);
    assertEquals(93, above.y);
    assertEquals(100, below.y);
    assertEquals(10, above.x);
    assertEquals(10, below.x);
    assertEquals(List.of("RIGHT 20.0", "prepare 20.0", "RIGHT 30.0", "prepare 30.0", "moved 20.0", "moved 30.0"), told);
  }
}
