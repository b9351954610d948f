/*
 * Checks bounds providers for group nodes; each one wraps an inner provider, given as a lambda
 * over graph, node and member list. The tests compare an empty member list with a non-empty one,
 * because the empty case is handled apart. There the inner rectangle is resized, the group's own
 * box is used, or a size is written back to the node. box() gives a node a location and a size.
 */
package layout.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;
import graph.util.DoubleMapFactory;
import graphlib.base.Node;
import graphlib.layout.DvsContext;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class GroupBoundsTest {

  private static Node box(app.layout.DvsContext graph, double x, double y, double w, double h) {
    Node n = graph.createNode();
    graph.setLocation(n, x, y);
    graph.setSize(n, w, h);
    return n;
  }

  @Test
  void anEmptyGroupGetsAtLeastUnitBoundsAroundItsCenter() {
    graph.layout.DvsContext graph = new graph.layout.DvsContext();
    Node group = box(graph, 5, 5, 10, 10);
    Rectangle2D inner = new Rectangle2D.Double(0, 0, 0, 3);
    MinSizeBoundsProvider provider = new MinSizeBoundsProvider((g, n, r) -> inner);
    // The group's center is (10, 10); the zero width grows to 1 and the rectangle is centered
    // there, giving x 9.5 and y 10 - 3 / 2 = 8.5.
    Rectangle2D bounds = provider.getBounds(graph, group, new RecordList());
    // The provider changes the inner rectangle in place and returns that same object.
    assertSame(inner, bounds);
    assertEquals(new Rectangle2D.Double(9.5, 8.5, 1, 3), bounds);

    // a group with nodes keeps the bounds of its nodes
    RecordList members = new RecordList();
    members.add(graph.createNode());
    Rectangle2D small = new Rectangle2D.Double(1, 2, 0, 0);
    // With a member, the zero-size rectangle is kept as it is, so the minimum size applies only to
    // empty groups.
    assertEquals(new Rectangle2D.Double(1, 2, 0, 0),
        new MinSizeBoundsProvider((g, n, r) -> small).getBounds(graph, group, members));
  }

  @Test
  void acceptedGroupsIncludeTheirOwnBoxInTheirBounds() {
    DvsContext graph = new DvsContext();
    Node group = box(graph, 5, 5, 10, 10);
    Node other = graph.createNode();
    NodeDoubleMap accepted = DoubleMapFactory.createNodeMap();
    accepted.setBool(group, true);
    graph.addDataProvider("accepted", accepted);
    ConditionalBounds bounds = new ConditionalBounds(
        (g, n, r) -> new Rectangle2D.Double(0, 0, 10, 10), "accepted");

    RecordList members = new RecordList();
    members.add(other);
    // The group is flagged, so its own box, (5, 5) to (15, 15), is joined with the inner (0, 0) to
    // (10, 10), giving 15 by 15; other is not flagged and gets the inner bounds.
    assertEquals(new Rectangle2D.Double(0, 0, 15, 15), bounds.getBounds(graph, group, members));
    assertEquals(new Rectangle2D.Double(0, 0, 10, 10), bounds.getBounds(graph, other, members));
    // an empty group with a size keeps its box
    assertEquals(new Rectangle2D.Double(5, 5, 10, 10), bounds.getBounds(graph, group, new RecordList()));

    // an empty group without a size takes the size of the inner bounds, keeping its corner
    graph.setSize(group, 0, 4);
    // This instance reads the flag from the map itself instead of looking the map up by key.
    ConditionalBounds byReader =
        new ConditionalBounds((g, n, r) -> new Rectangle2D.Double(0, 0, 3, 2), accepted);
    // A width of 0 alone counts as having no size, so the height of 4 also gives way to the inner
    // height of 2.
    assertEquals(new Rectangle2D.Double(5, 5, 3, 2), byReader.getBounds(graph, group, new RecordList()));
    // The call also writes the new width back to the group node.
    assertEquals(3, graph.getSize(group).width());
  }

  @Test
  void aWrappedProviderLeavesAnEmptyGroupItsOwnBox() {
    DvsContext graph = new DvsContext();
    Node group = box(graph, 2, 3, 4, 5);
    Rectangle2D members = new Rectangle2D.Double(0, 0, 50, 50);
    BoundsWrapper wrapper = new BoundsWrapper(null, (g, n, r) -> members);
    // With no members, the group's own box comes back instead of the 50 by 50 rectangle.
    assertEquals(new Rectangle2D.Double(2, 3, 4, 5), wrapper.getBounds(graph, group, new RecordList()));
    RecordList list = new RecordList();
    list.add(graph.createNode());
    // With a member, the wrapped provider's rectangle is returned as the same object.
    assertSame(members, wrapper.getBounds(graph, group, list));
  }
}
