/*
 * Tests a graph layouter that lays out a general graph along a tree of selected edges and hands a
 * forest straight to its core layouter. The tests check that nodes, edges and edge directions come
 * back unchanged, that nodes get distinct places with children below parents, and that bend points
 * of reversed edges reach the core turned while the stored ones stay as they were. They also check
 * that group nodes end up around their members and that the listener is told about them.
 */
package graph.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.reflect.Edge;
import app.reflect.Record;
import app.reflect.ValueReader;
import graph.layout.grouping.GroupingKeys;
import graph.base.EdgeMap;
import graph.util.DoubleMapFactory;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class GraphLayouterTest {
  private final DvsContext graph = new DvsContext();
  private final GraphLayouter layouter = new GraphLayouter();
  /**
   * Collects what the layouter reports to its listener; the test for the cyclic graph reads the
   * last report as the edge selection.
   */
  private final List told = new ArrayList();

  /**
   * Each node is sized 30 by 20 before layout, and the listener is attached here, so every test
   * that builds nodes records the reports.
   */
  private Record[] nodes(int n) {
    Record[] r = new Record[n];
    for (int i = 0; i < n; i++) {
      r[i] = graph.createNode();
      graph.setSize(r[i], 30, 20);
    }
    layouter.setListener(told::add);
    return r;
  }

  @Test
  void aGraphWithACycleIsLaidOutAsATreeOfItsSelectedEdgesAndKeepsItsEdges() {
    Record[] n = nodes(6);
    Edge[] e = {graph.createEdge(n[0], n[1]), graph.createEdge(n[1], n[2]), graph.createEdge(n[2], n[0]),
        graph.createEdge(n[1], n[3]), graph.createEdge(n[0], n[4]), graph.createEdge(n[5], n[4])};

    layouter.doLayout(graph);

    assertEquals(6, graph.nodeCount());
    assertEquals(6, graph.edgeCount());
    // e[2] still runs from n[2] to n[0] after layout.
    assertSame(n[2], e[2].source());
    assertSame(n[0], e[2].target());
    ValueReader selected = (ValueReader) told.get(told.size() - 1);
    Set places = new HashSet();
    for (Record r : n) {
      places.add(graph.getLocation(r));
    }
    assertEquals(6, places.size());
    // The edges 0→1, 1→2 and 1→3 are selected, and each of their targets lies below its source.
    for (Edge edge : new Edge[] {e[0], e[1], e[3]}) {
      assertTrue(selected.getBool(edge));
      assertTrue(graph.getLocation(edge.target()).y() > graph.getLocation(edge.source()).y());
    }
  }

  @Test
  void aForestGoesStraightToTheCoreAndReversedEdgesShowTheCoreTurnedBendPoints() {
    Record[] n = nodes(3);
    graph.createEdge(n[0], n[1]);
    graph.createEdge(n[0], n[2]);
    List cores = new ArrayList();
    layouter.setCoreLayouter(recorder(cores, null));
    layouter.doLayout(graph);
    // The two edges out of n[0] form a forest, so the core runs once and the listener hears
    // nothing.
    assertEquals(1, cores.size());
    assertTrue(told.isEmpty());

    Edge back = graph.createEdge(n[2], n[0]);
    SwimLaneOrdering ordering = new SwimLaneOrdering((byte) 1, (byte) 64);
    ordering.setAngle(0.5);
    EdgeMap bends = DoubleMapFactory.createEdgeMap();
    // The back edge 2→0 carries one bend point whose ordering has angle 0.5 and is not at the
    // target end.
    bends.set(back, new BendPoint[] {new BendPoint(new Location(1, 2), ordering)});
    graph.addDataProvider(SpacingKey.EDGE_KEY, bends);
    List seen = new ArrayList();
    layouter.setCoreLayouter(recorder(cores, seen));
    layouter.doLayout(graph);

    // The ordering the core sees is turned: it is at the target end, backward, and at angle 0.5 +
    // π. The map under EDGE_KEY, the edge's direction and the original ordering stay as they were.
    SwimLaneOrdering turned = ((BendPoint[]) seen.get(0))[0].getOrdering();
    assertTrue(turned.isTargetEnd());
    assertTrue(turned.isBackward());
    assertEquals(0.5 + Math.PI, turned.getAngle());
    assertSame(bends, graph.getDataProvider(SpacingKey.EDGE_KEY));
    assertSame(n[2], back.source());
    assertFalse(ordering.isTargetEnd());
  }

  // a core layouter that counts its runs and, with a list, keeps the bend points it sees
  private Layouter recorder(List runs, List seen) {
    return new Layouter() {
      public boolean canLayout(DvsContext g) {
        return true;
      }

      public void doLayout(DvsContext g) {
        runs.add(g);
        // Reads the bend points through whatever provider is registered under EDGE_KEY during the
        // run, and records only non-null entries.
        ValueReader bends = g.getDataProvider(SpacingKey.EDGE_KEY);
        if (seen != null && bends != null) {
          for (app.reflect.Cursor2 c = g.edgeCursor(); c.ok(); c.next()) {
            if (bends.get(c.edge()) != null) {
              seen.add(bends.get(c.edge()));
            }
          }
        }
      }
    };
  }

  @Test
  void groupNodesAreFittedAroundTheirNodesAndTheListenerIsTold() {
    Record[] n = nodes(4);
    Record group = n[3];
    graph.createEdge(n[0], n[1]);
    graph.createEdge(n[1], n[2]);
    graph.createEdge(n[2], n[0]);
    EdgeMap groups = DoubleMapFactory.createEdgeMap();
    // n[3] is flagged as a group node, and n[0] and n[1] are given it as their parent through the
    // grouping data providers.
    groups.setBool(group, true);
    EdgeMap parents = DoubleMapFactory.createEdgeMap();
    parents.set(n[0], group);
    parents.set(n[1], group);
    graph.addDataProvider(GroupingKeys.GROUP_KEY, groups);
    graph.addDataProvider(GroupingKeys.PARENT_KEY, parents);

    layouter.doLayout(graph);

    assertTrue(told.contains(group));
    Location g = graph.getLocation(group);
    for (Record inside : new Record[] {n[0], n[1]}) {
      // Each member lies at least 15 to the right of and below the group's location.
      assertTrue(graph.getLocation(inside).x() - g.x() >= 15);
      assertTrue(graph.getLocation(inside).y() - g.y() >= 15);
    }
  }
}
