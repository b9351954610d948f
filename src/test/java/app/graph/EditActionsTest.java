/*
 * Runs the cut action, undo and redo, and nested edit batches on a triangle of nodes a, b and c
 * with edges a→b, b→c and c→a. The UndoManager sees the graph's edits, and each outermost batch or
 * single removal is one undoable command. Undo restores nodes, edges and selection to the same
 * records.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Record;
import java.awt.event.ActionEvent;
import javax.swing.Action;
import org.junit.jupiter.api.Test;

class EditActionsTest {
  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
  private final EditActions edit = new EditActions(graph);
  /**
   * Both the edit actions and the undo manager are bound to the same graph.
   */
  private final UndoManager undo = new UndoManager(graph);

  EditActionsTest() {
    graph.createEdge(a, b);
    graph.createEdge(b, c);
    graph.createEdge(c, a);
    graph.getNode(a).setLabelText("a");
    graph.getNode(b).setLabelText("b");
  }

  @Test
  void cuttingTheSelectionCopiesItRemovesItAndOneUndoPutsItBack() {
    Action cut = edit.getCutAction();
    assertFalse(cut.isEnabled());
    graph.setSelected(b, true);
    graph.setSelected(a, true);
    assertTrue(cut.isEnabled());

    cut.actionPerformed(new ActionEvent(this, 0, "cut"));
    // Removing a and b takes all three triangle edges with them, leaving only c.
    assertEquals(1, graph.nodeCount());
    assertEquals(0, graph.edgeCount());
    assertFalse(cut.isEnabled());
    // the clipboard holds copies of b and a, in the order of selection, and the edge between them
    assertEquals(2, edit.clipboard.nodeCount());
    assertEquals(1, edit.clipboard.edgeCount());
    Record first = edit.clipboard.nodeCursor().currentRecord();
    assertEquals("b", edit.clipboard.getNode(first).getLabel());
    // The copied edge a→b has the copy of b, the first record copied, as its head.
    assertSame(first, edit.clipboard.arcCursor().current().head());
    // The original a still has its label after the cut.
    assertEquals(0, graph.getNode(a).getLabel().compareTo("a"));

    undo.undo(); // the whole cut is one command
    assertEquals(3, graph.nodeCount());
    assertEquals(3, graph.edgeCount());
    assertTrue(graph.isSelected(a) && graph.isSelected(b));
    assertTrue(cut.isEnabled());
    // Undo reconnects the original records: a's outgoing edge leads to b again, and c's leads to
    // a.
    assertSame(b, a.firstOut().head());
    assertSame(a, c.firstOut().head());
  }

  @Test
  void redoIsEnabledOnlyAfterAnUndoAndANewEditDropsIt() {
    Action redo = undo.getRedoAction();
    // Removing c also removes b→c and c→a, which is why redo leaves two nodes and one edge.
    graph.removeNode(c);
    assertFalse(redo.isEnabled());
    undo.undo();
    assertTrue(redo.isEnabled());
    assertEquals(3, graph.edgeCount());

    redo.actionPerformed(null);
    assertEquals(2, graph.nodeCount());
    assertEquals(1, graph.edgeCount());
    assertFalse(redo.isEnabled());

    undo.undo();
    // A new edit after an undo clears the redo history.
    graph.removeNode(a);
    assertFalse(undo.canRedo());
    assertThrows(IllegalStateException.class, undo::redo);
    undo.undo();
    assertEquals(3, graph.nodeCount());
    // The only command left was this removal, since the removal of c had been undone and then
    // dropped.
    assertFalse(undo.canUndo());
    assertThrows(IllegalStateException.class, undo::undo);
  }

  @Test
  void batchesNestAndAnUnmatchedEndIsAnError() {
    graph.beginBatch();
    graph.removeNode(a);
    graph.beginBatch();
    graph.removeNode(b);
    graph.endBatch();
    // Closing the inner batch records nothing, and only the outer end makes one command that a
    // single undo reverts.
    assertFalse(undo.canUndo());
    graph.endBatch();
    undo.undo();
    assertEquals(3, graph.nodeCount());
    assertEquals(3, graph.edgeCount());
    // Every begin has been matched, so another end throws.
    assertThrows(IllegalStateException.class, graph::endBatch);
  }
}
