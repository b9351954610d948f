package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import d.geom.Location;
import d.geom.RectBounds;
import d.geom.SizedBox;
import d.shape.NodeShape;
import d.shape.ShapeNode;
import java.util.List;
import org.junit.jupiter.api.Test;

class OrthogonalEdgeRouterTest {
  private final GraphContext view = new GraphContext(new CommandHandler());
  private final Node end = new Node();

  /** a 20 by 10 box at (50, 50) dragged towards the end figure */
  private final Node2 dragged = new Node2() {
    public Node getNode() { return end; }
    public SizedBox getBox() { return new SizedBox(50, 50, 20, 10); }
    public RectBounds getBounds() { return new RectBounds(50, 50, 20, 10); }
    public NodeShape getShape() { return new ShapeNode() {}; }
    public double getDistance() { return 0; }
  };

  OrthogonalEdgeRouterTest() {
    view.setSize(400, 300);
    view.setCenter(200, 150); // the model as the view's pixels
    end.setLocation(100, 100);
    end.setSize(40, 20); // centre (120, 110)
  }

  private Location route(double x, double y) {
    OrthogonalEdgeRouter router = new OrthogonalEdgeRouter(view);
    router.initFromNode(new Location(50, 50), dragged);
    Location l = router.routeEdge(new Location(x, y));
    return new Location(l.getX(), l.getY());
  }

  @Test
  void aDraggedEndSnapsToTheNearestGuideOfTheEndFigureWithinTheToleranceOfTheView() {
    assertEquals(new Location(120, 300), route(118, 300)); // onto the centre line
    // the box's upper edge onto the figure's upper edge (a score of 5) rather than its centre onto it (2)
    assertEquals(new Location(300, 105), route(300, 104));
    assertEquals(new Location(300, 115), route(300, 116)); // the box's lower edge onto the figure's
    assertEquals(new Location(300, 140), route(300, 140)); // no guide near

    view.setZoom(2); // 6 pixels are 3 units; the view shows 100..300 across
    end.setLocation(150, 100);
    assertEquals(new Location(170, 300), route(168, 300));
    assertEquals(new Location(167, 300), route(167, 300));

    end.setLocation(1000, 1000); // out of the view: no guides
    assertEquals(new Location(1020, 300), route(1020, 300));
    assertEquals(new Location(5, 5), new OrthogonalEdgeRouter(view).routeAlongPath(List.of(), new Location(5, 5)));
  }
}
