package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Location;
import app.geom.PointPath;
import app.geom.RectBounds;
import app.layout.DvsContext;
import app.layout.EdgeLabelLayout;
import app.layout.NodeLabelLayout;
import app.reflect.Edge;
import app.reflect.Record;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class GridPlacerTest {
  @Test
  void eachRowGetsALabelOverTheCellsThatNodesBendsAndLabelsCover() {
    DvsContext graph = new DvsContext();
    Record a = graph.createNode(), b = graph.createNode();
    graph.setLocation(a, 10, 10);
    graph.setSize(a, 20, 20);
    graph.setLocation(b, 65, 35);
    graph.setSize(b, 10, 10);
    Edge e = graph.createEdge(a, b);
    graph.setPath(e, new PointPath(new Location[] {
        new Location(20, 20), new Location(45, 15), new Location(70, 40)}));
    graph.setEdgeLabelLayouts(e, new EdgeLabelLayout[] {
        new EdgeLabelLayout(new RectBounds(35, 40, 10, 10))});
    // A label without a size covers no cell.
    graph.setNodeLabelLayouts(b, new NodeLabelLayout[] {
        new NodeLabelLayout(new RectBounds(5, 40, 0, 10))});

    NodeLabelLayout[] rows =
        new GridPlacer().createRowLabels(graph, a, new Rectangle2D.Double(0, 0, 90, 60));
    // Row 0: a's box in cell 0 and the bend in cell 1; row 1: the edge label in cell 1 and b in
    // cell 2. Each label covers its own row.
    assertEquals(2, rows.length);
    assertBox(0, 0, 60, 30, rows[0].getBox());
    assertBox(30, 30, 60, 30, rows[1].getBox());
    assertEquals(2, graph.getNodeLabelLayouts(a).length);
    assertEquals(rows[1], graph.getNodeLabelLayouts(a)[1]);

    // An area of no size has no cells and gives no labels.
    assertEquals(0, new GridPlacer().createRowLabels(graph, b, new Rectangle2D.Double(0, 0, 0, 0)).length);
  }

  private static void assertBox(double x, double y, double w, double h, RectBounds box) {
    assertEquals(x, box.getX());
    assertEquals(y, box.getY());
    assertEquals(w, box.getWidth());
    assertEquals(h, box.getHeight());
  }
}
