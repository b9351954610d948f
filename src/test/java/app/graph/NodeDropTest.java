package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geometry.Location;
import app.reflect.Record;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

@Tag("screen")
class NodeDropTest {
  private final CommandHandler graph = new CommandHandler();
  private final GraphContext view = new GraphContext(graph);
  private final GraphController controller = new GraphController();

  private Point at(double x, double y) {
    return new Point((int) Math.round(x - view.toModelX(0)), (int) Math.round(y - view.toModelY(0)));
  }

  @Test
  void aSnappingDropPlacesACopyWhoseCentreLineMeetsTheNearbyNodesAndSelectsIt() {
    view.setSize(400, 300);
    Node there = graph.getNode(graph.createNode());
    there.setBounds(100, 100, 40, 40);
    Node dragged = new Node();
    dragged.setSize(20, 20);
    controller.snapMode = true;
    controller.install(view);
    DropTarget target = view.getDropTarget();
    DropTargetContext context = target.getDropTargetContext();
    int copy = DnDConstants.ACTION_COPY;

    // no node dragged: the drop is refused and nothing is placed
    target.drop(new DropTargetDropEvent(context, at(0, 0), copy, copy));
    assertEquals(1, graph.nodeArray().length);

    DragAndDropSupport.setDraggedNode(controller, dragged);
    target.dragEnter(new DropTargetDragEvent(context, at(0, 0), copy, copy));
    target.dragOver(new DropTargetDragEvent(context, at(50, 30), copy, copy));
    // the copy's centre would be at (122, 60): its x snaps to the other node's centre line, 120
    target.drop(new DropTargetDropEvent(context, at(112, 50), copy, copy));

    Record[] nodes = graph.nodeArray();
    assertEquals(2, nodes.length);
    Node placed = graph.getNode(nodes[1]);
    assertEquals(110, placed.getX(), 1e-9);
    assertEquals(50, placed.getY(), 1e-9);
    assertEquals(20, placed.getWidth(), 1e-9);
    assertTrue(graph.isSelected(nodes[1]));
    assertEquals(new Location(112, 50), view.getClientProperty("dropPoint"));
    assertNull(DragAndDropSupport.getDraggedNode(controller));
  }
}
