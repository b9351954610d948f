/*
 * Checks node and edge filters and maps that each wrap a base provider, passed here as null. They
 * answer for each node or edge from maps of flags and numbers. Absent entries count as much as set
 * ones, since several filters change their answer when a map is null or a node has no entry. The
 * sink borrowed from CageRestrictionTest serves only as a value to be returned.
 */
package layout.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import graph.layout.DvsContext;
import graph.layout.constraint.placement.ConstraintSink;
import graph.util.DoubleMapFactory;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.junit.jupiter.api.Test;

class NodeFiltersTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode();
  private final Node b = graph.createNode();
  private final Node c = graph.createNode();

  @Test
  void onlyNodesWithInertiaBelowOneAreMovable() {
    NodeDoubleMap inertia = DoubleMapFactory.createNodeMap();
    inertia.setDouble(a, 0.5);
    inertia.setDouble(b, 1);
    InertiaFilter filter = new InertiaFilter(null, inertia);
    // 0.5 passes and 1 does not, so the cut lies at 1, with 1 itself excluded.
    assertTrue(filter.getBool(a));
    assertFalse(filter.getBool(b));
    // With no inertia map, every node passes.
    assertTrue(new InertiaFilter(null, null).getBool(b));
  }

  @Test
  void anEdgeIsUnfixedByItsSourceAGroupSourceByItsGroupFlag() {
    NodeDoubleMap groups = DoubleMapFactory.createNodeMap();
    NodeDoubleMap fixedGroups = DoubleMapFactory.createNodeMap();
    NodeDoubleMap laidOut = DoubleMapFactory.createNodeMap();
    groups.setBool(a, true);
    fixedGroups.setBool(a, true);
    laidOut.setBool(b, true);
    Edge fromGroup = graph.createEdge(a, b);
    Edge fromLaidOut = graph.createEdge(b, c);
    Edge fromFree = graph.createEdge(c, b);
    UnfixedNodeFilter filter = new UnfixedNodeFilter(null, groups, fixedGroups, laidOut);
    // The edge from a, a group flagged in fixedGroups, is accepted; the edge from b, flagged as
    // laid out, is not; c is in neither map.
    assertTrue(filter.getBool(fromGroup));
    assertFalse(filter.getBool(fromLaidOut));
    assertTrue(filter.getBool(fromFree));
    // Asked about the node a itself, the filter answers false.
    assertFalse(filter.getBool(a));
    // without group data a group source counts like any other node
    assertTrue(new UnfixedNodeFilter(null, null, fixedGroups, laidOut).getBool(fromGroup));
  }

  @Test
  void subsetAndSplitMapsMarkTheirNodes() {
    SubsetFilter outside = new SubsetFilter(null, new SubsetHelper(Arrays.asList(a), Collections.emptyMap()));
    // The filter is true for nodes outside the subset list: a is in the list, b is not.
    assertFalse(outside.getBool(a));
    assertTrue(outside.getBool(b));
    // A null helper makes every node false.
    assertFalse(new SubsetFilter(null, null).getBool(b));

    NodeDoubleMap subset = DoubleMapFactory.createNodeMap();
    subset.setBool(a, true);
    NonFixedLabelProvider labels = new NonFixedLabelProvider(null, subset);
    assertNull(labels.get(a));
    // Nodes outside the subset map get the label "nonfixed"; nodes in it get null.
    assertEquals("nonfixed", labels.get(b));

    NodeDoubleMap split = DoubleMapFactory.createNodeMap();
    split.setDouble(a, 0);
    SplitNodeFilter splitNodes = new SplitNodeFilter(null, split);
    // Any entry counts, even 0: a has one and passes, b has none.
    assertTrue(splitNodes.getBool(a));
    assertFalse(splitNodes.getBool(b));

    ConstraintSink main = new CageRestrictionTest.Sink();
    TopLevelPlacementMap placements = new TopLevelPlacementMap(null, new HashSet<>(Arrays.asList(a, c)), main);
    // Nodes in the set map to the given sink, and all others map to null.
    assertSame(main, placements.get(c));
    assertNull(placements.get(b));
  }

  @Test
  void aNodeIsFixedByItsGroupItsInertiaOrByMissingFromTheMovableNodes() {
    graphlib.layout.DvsContext g = new graphlib.layout.DvsContext();
    Node group = g.createNode();
    Node heavy = g.createNode();
    Node light = g.createNode();
    NodeDoubleMap groups = DoubleMapFactory.createNodeMap();
    groups.setBool(group, true);
    NodeDoubleMap inertia = DoubleMapFactory.createNodeMap();
    inertia.setDouble(group, 1);
    inertia.setDouble(heavy, 1);
    g.addDataProvider(LayoutContext.GROUP_KEY, groups);
    LayoutContext context = new LayoutContext();
    context.inertia = inertia;
    // A true answer from this filter means the node is fixed.
    MovableNodeFilter fixed = new MovableNodeFilter(context, g);
    // inertia fixes ordinary nodes only; a group node follows its group
    assertFalse(fixed.getBool(group));
    assertTrue(fixed.getBool(heavy));
    assertFalse(fixed.getBool(light));
    NodeDoubleMap fixedGroups = DoubleMapFactory.createNodeMap();
    fixedGroups.setBool(group, true);
    context.fixedGroups = fixedGroups;
    // The same filter instance now answers true, so it reads fixedGroups from the context on each
    // call and not once when it is built.
    assertTrue(fixed.getBool(group));

    NodeDoubleMap movable = DoubleMapFactory.createNodeMap();
    movable.setBool(heavy, true);
    g.addDataProvider(LayoutContext.FIXED_KEY, movable);
    // Once a movable map is registered, light, which has no entry in it, is fixed.
    assertTrue(new MovableNodeFilter(context, g).getBool(light));

    Object inner = new Object();
    // groupMapOf gives a map kept in the context, so a GroupNodeMap built later sees this entry.
    LayoutContext.groupMapOf(context).put(group, inner);
    assertSame(inner, new GroupNodeMap(context, groups).get(group));
    // light is not flagged in groups and gets null; with no groups map at all, even group gets
    // null.
    assertNull(new GroupNodeMap(context, groups).get(light));
    assertNull(new GroupNodeMap(context, null).get(group));
  }
}
