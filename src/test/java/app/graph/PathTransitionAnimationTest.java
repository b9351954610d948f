package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Cursor2;
import app.reflect.Record;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PathTransitionAnimationTest {
  private final CommandHandler graph = new CommandHandler();
  private final List<Object> shown = new ArrayList<>();
  private final List<Painter> heard = new ArrayList<>();
  private final StateHook hook = new StateHook() {
    public void onStart(Node n) { }
    public void onStop(Node n) { }
    public void onStart(Painter p) { heard.add(p); }
    public void onStop(Painter p) { heard.add(p); }
    public void propertyChange(PropertyChangeEvent e) { }
  };

  /** An edge from (0, 0) over a bend at (50, 0) to (100, 0), its path cut at the node boxes. */
  private NodeRef edge() {
    graph.addPropertyChangeListener(e -> shown.add(e.getNewValue()));
    Record a = graph.createNode();
    Record b = graph.createNode();
    graph.getNode(a).setFrame(new Rectangle(-5, -5, 10, 10));
    graph.getNode(b).setFrame(new Rectangle(95, -5, 10, 10));
    NodeRef target = graph.edgeTargetOf(graph.createEdge(a, b));
    target.addPoint(50, 0);
    target.setClipping(true);
    return target;
  }

  private static List<NodeRef> handles(PaintableGroup group) {
    List<NodeRef> handles = new ArrayList<>();
    for (Cursor2 c = group.cursor(); c.hasNext(); c.advance()) {
      handles.add(group.edgeTargetOf(c.current()));
    }
    return handles;
  }

  @Test
  void aForwardRunShowsTwoHandlesThatMeetAtTheMovingNodeAndHandsTheBendsOver() {
    NodeRef target = edge();
    NodeRef first = new NodeRef();
    first.setHorizontalAlignment(Alignment.START);
    first.setRotation(30);
    PathTransitionAnimation animation = new PathTransitionAnimation(target, first, new NodeRef(), true, null, 0, hook);

    animation.start();
    assertFalse(target.isClipping());
    PaintableGroup group = (PaintableGroup) heard.get(0);
    assertEquals(List.of(group), shown);
    List<NodeRef> handles = handles(group);
    assertEquals(Alignment.START, handles.get(0).getHorizontalAlignment());
    assertEquals(30, handles.get(0).getRotation());
    assertEquals(Alignment.NONE, handles.get(1).getHorizontalAlignment());
    assertEquals(0, handles.get(0).size());
    assertEquals(1, handles.get(1).size());
    Node moving = group.getNode(group.nodeArray()[2]);
    assertEquals(0, moving.getX());
    assertEquals(100, group.getNode(group.nodeArray()[1]).getX());

    animation.interpolate(0.75);
    assertEquals(75, moving.getX());
    assertEquals(1, handles.get(0).size());
    assertEquals(50, handles.get(0).pointAt(0).getX());
    assertEquals(0, handles.get(1).size());

    animation.stop();
    assertTrue(target.isClipping());
    assertEquals(List.of(group, group), heard);
    assertNull(shown.get(1));
    assertEquals(0, handles.get(0).size());
  }

  @Test
  void aBackwardRunStartsAtTheTargetEndWithEachStatesAlignmentsExchanged() {
    NodeRef target = edge();
    NodeRef first = new NodeRef();
    first.setHorizontalAlignment(Alignment.START);
    PathTransitionAnimation animation = new PathTransitionAnimation(target, first, new NodeRef(), false, null, 0, hook);

    animation.start();
    PaintableGroup group = (PaintableGroup) heard.get(0);
    assertEquals(100, group.getNode(group.nodeArray()[2]).getX());
    // the first state's handle (made first) has the state's horizontal alignment as its vertical one
    NodeRef handle = handles(group).get(0);
    assertEquals(Alignment.NONE, handle.getHorizontalAlignment());
    assertEquals(Alignment.START, handle.getVerticalAlignment());
    assertEquals(Alignment.START, first.getHorizontalAlignment());
  }
}
