/*
 * Checks small adapters around a view. Action classes turn an event into one ViewController call,
 * edge filters act as boolean data providers, a bounds accumulator grows a rectangle over lines,
 * and a transferable extractor converts drag data.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import app.reflect.Record;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import javax.swing.JButton;
import org.junit.jupiter.api.Test;

class ViewAdaptersTest {

  @Test
  void theActionsOfAViewCallItsControllerForTheViewThatHoldsTheEventsSource() {
    List calls = new ArrayList();
    // Each controller call is logged as a string with its arguments, so one list shows what each
    // action called.
    ViewController controller = new ViewController() {
      public Object targetOf(ActionEvent e) {
        return "target";
      }

      public Object createArgument(ActionEvent e) {
        return "argument";
      }

      public void invokeAction(byte id, Object argument) {
        calls.add("invoke " + id + " " + argument);
      }

      public void setMode(byte mode, Object target) {
        calls.add("mode " + mode + " " + target);
      }

      public void select(byte mode, GraphContext view) {
        calls.add("select " + mode + " " + view.getName());
      }

      public void align(GraphContext view, boolean vertical, byte mode) {
        calls.add("align " + view.getName() + " " + vertical + " " + mode);
      }
    };
    GraphContext view = new GraphContext(new CommandHandler());
    view.setName("view");
    JButton button = new JButton();
    // The button lies inside the view, so actions can find the view from the event's source;
    // select and align log that view's name.
    view.add(button);
    ActionEvent e = new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "x");
    // ActionBinding invokes action 1 with createArgument's result, ChangeModeAction sets mode 2 on
    // targetOf's result, ResetAction selects with mode 0, and OrientedAction aligns with its own
    // flag and mode.
    new ActionBinding(controller, "Bound").actionPerformed(e);
    new ChangeModeAction(controller, "Mode").actionPerformed(e);
    new ResetAction(controller, "Reset").actionPerformed(e);
    new OrientedAction(controller, "Align", true, (byte) 3).actionPerformed(e);
    assertEquals(List.of("invoke 1 argument", "mode 2 target", "select 0 view", "align view true 3"), calls);
    // The name passed in becomes the action's NAME.
    assertEquals("Bound", new ActionBinding(controller, "Bound").getValue(javax.swing.Action.NAME));
  }

  @Test
  void edgeFiltersActAsDataProvidersOfTheirEdges() {
    CommandHandler graph = new CommandHandler();
    Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    Edge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c);

    // Accepts only edges whose target is c.
    EdgeFilterAdapter adapter = new EdgeFilterAdapter(edge -> edge.target() == c);
    assertFalse(adapter.getBool(ab));
    assertTrue(adapter.getBool(bc));
    // A node is not an edge, so it gives false.
    assertFalse(adapter.getBool(c)); // not an edge

    HashSet newNodes = new HashSet();
    newNodes.add(c);
    // ab touches no node in the set and counts as old; bc reaches c, which is new.
    NonNewEdgeFilter oldEdges = new NonNewEdgeFilter(null, newNodes);
    assertTrue(oldEdges.getBool(ab));
    assertFalse(oldEdges.getBool(bc));
  }

  @Test
  void anEmptyRectangleTakesTheFirstLineAndThenGrowsToHoldEveryLine() {
    // Negative width and height mark the rectangle as empty, so the first line replaces it instead
    // of joining (100, 100).
    Rectangle2D r = new Rectangle2D.Double(100, 100, -1, -1);
    BoundsAccumulator acc = new BoundsAccumulator(null, r);
    acc.visit(new Line2D.Double(5, 8, 1, 2));
    // The line (5, 8) to (1, 2) spans x 1 to 5 and y 2 to 8, giving (1, 2, 4, 6).
    assertEquals(new Rectangle2D.Double(1, 2, 4, 6), r);
    acc.visit(new Line2D.Double(0, 3, 2, 20));
    // Adding (0, 3) to (2, 20) widens x to 0 to 5 and y to 2 to 20, giving (0, 2, 5, 18).
    assertEquals(new Rectangle2D.Double(0, 2, 5, 18), r);
  }

  @Test
  void aDragEventWhoseTransferableCannotBeReadIsConvertedAsNull() {
    List converted = new ArrayList();
    TransferableExtractor extractor = new TransferableExtractor() {
      protected Object convert(Transferable t) {
        converted.add(t);
        return "data";
      }
    };
    // With a null event, convert is still called, with a null transferable.
    assertEquals("data", extractor.getDragData(null));
    assertEquals(1, converted.size());
    assertNull(converted.get(0));
  }
}
