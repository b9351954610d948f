package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geometry.Location;
import app.graph.tree.GroupPolicy;
import app.reflect.ListCursor;
import app.reflect.Record;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import org.junit.jupiter.api.Test;

class PasteActionTest {
  /** a graph whose nodes with a label starting with "G" are group nodes */
  private final CommandHandler graph = new CommandHandler() {
    public GroupPolicy getGroupPolicy() {
      return groups ? n -> getNode((Record) n).getLabel().startsWith("G") : null;
    }
  };
  private boolean groups;
  private final Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
  private final GraphContext view = new GraphContext(graph);
  private final EditActions edit = new EditActions(graph);
  private final UndoManager undo = new UndoManager(graph);
  private final Action cut = edit.getCutAction(), paste = edit.getPasteAction();

  PasteActionTest() {
    graph.createEdge(a, b);
    graph.createEdge(b, c);
    graph.getNode(a).setLabelText("a");
    graph.getNode(a).setLocation(100, 40);
    graph.getNode(b).setLabelText("b");
    graph.getNode(b).setLocation(160, 100);
    view.setSize(400, 300);
    view.setCenter(200, 150); // the view shows the model from (0, 0) to (400, 300)
  }

  private List<Record> pasted() {
    List<Record> list = new ArrayList<>();
    for (ListCursor cur = graph.newSelectionCursor(); cur.hasCurrent(); cur.moveNext()) {
      list.add(cur.currentRecord());
    }
    return list;
  }

  private void run(Action action) {
    action.actionPerformed(new ActionEvent(this, 0, "edit"));
  }

  @Test
  void pastingWhatWasCutPutsCopiesAtTheOriginThenOneStepFurtherAndUndoTakesEachPasteBack() {
    assertFalse(paste.isEnabled());
    graph.setSelected(a, true);
    graph.setSelected(b, true);
    run(cut);
    assertTrue(paste.isEnabled()); // the clipboard is no longer empty

    run(paste);
    assertEquals(3, graph.nodeCount());
    assertEquals(1, graph.edgeCount());
    List<Record> first = pasted();
    assertEquals(2, first.size());
    Node pa = graph.getNode(first.get(0)), pb = graph.getNode(first.get(1));
    // the copies keep their places relative to each other, the upper left corner at (0, 0)
    assertEquals("a", pa.getLabel());
    assertEquals(0, pa.getX(), 1e-9);
    assertEquals(0, pa.getY(), 1e-9);
    assertEquals(60, pb.getX(), 1e-9);
    assertEquals(60, pb.getY(), 1e-9);
    assertSame(first.get(1), first.get(0).firstOut().head());
    assertTrue(graph.isSelected(first.get(0)) && graph.isSelected(first.get(1)));
    assertTrue(graph.isHighlighted(pa) && graph.isHighlighted(pb));
    assertEquals(new Location(20, 20), paste.getValue("PASTE_LOCATION"));

    run(paste); // the next paste goes one step further, onto the grid of that step
    List<Record> second = pasted();
    assertEquals(20, graph.getNode(second.get(0)).getX(), 1e-9);
    assertEquals(80, graph.getNode(second.get(1)).getY(), 1e-9);
    assertEquals(5, graph.nodeCount());
    assertEquals(4, graph.selectionSize());
    assertEquals(new Location(40, 40), paste.getValue("PASTE_LOCATION"));

    undo.undo(); // each paste is one command
    assertEquals(3, graph.nodeCount());
    assertEquals(1, graph.edgeCount());
    assertEquals(2, graph.selectionSize());
    undo.undo();
    assertEquals(1, graph.nodeCount());
    assertEquals(0, graph.selectionSize());
    undo.undo(); // and the cut before them
    assertEquals(3, graph.nodeCount());
    undo.redo();
    undo.redo(); // the first paste comes back, selected
    assertEquals(3, graph.nodeCount());
    assertEquals(1, graph.edgeCount());
    assertTrue(graph.isSelected(first.get(0)));
  }

  @Test
  void aPasteLocationOutsideTheViewIsReplacedByTheViewsOrigin() {
    graph.setSelected(c, true);
    run(cut);
    view.setCenter(1200, 1150); // the view now shows (1000, 1000) to (1400, 1300)
    paste.putValue("PASTE_LOCATION", new Location(50, 50));
    run(paste);
    Node copy = graph.getNode(pasted().get(0));
    // the location is compared with the view's visible rectangle, in pixels
    assertEquals(50, copy.getX(), 1e-9);

    paste.putValue("PASTE_LOCATION", new Location(500, 50));
    run(paste);
    copy = graph.getNode(pasted().get(0));
    assertEquals(1000, copy.getX(), 1e-9);
    assertEquals(1000, copy.getY(), 1e-9);
  }

  @Test
  void withGroupNodesAPasteGoesIntoTheTopmostGroupUnderTheLocation() {
    groups = true;
    graph.setSelected(c, true);
    run(cut);
    Record g1 = graph.createNode(), g2 = graph.createNode(), plain = graph.createNode();
    graph.getNode(g1).setLabelText("G1");
    graph.getNode(g1).setLocation(0, 0);
    graph.getNode(g1).setSize(200, 200);
    graph.getNode(g2).setLabelText("G2");
    graph.getNode(g2).setLocation(50, 50);
    graph.getNode(g2).setSize(100, 100);
    graph.getNode(plain).setLocation(60, 60); // topmost at (70, 70), but no group
    paste.putValue("PASTE_LOCATION", new Location(70, 70));
    run(paste); // the default policy 1 searches under the location
    assertSame(g2, graph.getParent(pasted().get(0)));

    paste.putValue("PASTE_LOCATION", new Location(300, 250));
    run(paste); // nothing is hit there
    assertNull(graph.getParent(pasted().get(0)));

    // policy 2 takes the selected group that holds the location, else the closest selected group
    paste.putValue("PASTE_TARGET_GROUP_POLICY", Byte.valueOf((byte) 2));
    graph.setSelected(g1, true);
    graph.setSelected(g2, true);
    paste.putValue("PASTE_LOCATION", new Location(10, 190));
    run(paste);
    assertSame(g1, graph.getParent(pasted().get(0)));
    paste.putValue("PASTE_LOCATION", new Location(390, 90));
    run(paste);
    assertSame(g2, graph.getParent(pasted().get(0)));

    paste.putValue("PASTE_TARGET_GROUP_POLICY", Byte.valueOf((byte) 0));
    paste.putValue("PASTE_LOCATION", new Location(70, 70));
    run(paste);
    assertNull(graph.getParent(pasted().get(0)));

    // policy 2 in a graph without a group policy pastes into no group
    groups = false;
    paste.putValue("PASTE_TARGET_GROUP_POLICY", Byte.valueOf((byte) 2));
    run(paste);
    assertNull(graph.getParent(pasted().get(0)));
  }
}
