/*
 * Checks a walker that visits a graph level by level from a set of roots. The constructor builds
 * the graph a>b, b>c, d>a and puts b in the group g. walk() runs NodeWalker with a visitor that
 * writes roots, edges, first visits and level ends into a list of strings, and each test compares
 * that list with the expected sequence. The walk continues until visitNode returns false, which
 * happens when the reached node's name equals stopAt; endLevel always lets it go on.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.hierarchy.HierarchyManager;
import app.reflect.Edge;
import app.reflect.Record;
import app.reflect.Vertex;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import org.junit.jupiter.api.Test;

class NodeWalkerTest {
  private final CommandHandler graph = new CommandHandler();
  /**
   * Maps each record to its one-letter name so that log lines and the stopAt check can use
   * readable names; node() fills it.
   */
  private final Map names = new HashMap();
  /**
   * Java runs field initializers in declaration order, so graph and names already exist when
   * node() runs here.
   */
  private final Record a = node("a"), b = node("b"), c = node("c"), d = node("d"), g = node("g");

  NodeWalkerTest() {
    graph.createEdge(a, b);
    graph.createEdge(b, c);
    graph.createEdge(d, a);
    // This makes g a group node and b>c an edge that crosses a group border, as the second test
    // asserts.
    graph.setParent(b, g); // b lies in the group g
  }

  private Record node(String name) {
    Record r = graph.createNode();
    names.put(r, name);
    return r;
  }

  /** Walks and writes down "root a", "1:a>b" for an edge, "+b" for a first visit, "/1" per level end. */
  private List walk(int mode, int maxDepth, boolean track, String stopAt, Record... roots) {
    // Each call writes into a fresh list, so the expected sequences never mix entries from earlier
    // walks.
    List log = new ArrayList();
    new NodeWalker(graph.getHierarchy(), (byte) mode, maxDepth, track).traverse(Arrays.asList(roots),
        new TraversalVisitor() {
          public void visitRoot(Vertex root) {
            log.add("root " + names.get(root));
          }

          public void beginLevel(int depth) {
          }

          public void visitEdge(Vertex node, Edge edge, Vertex other, int depth) {
            log.add(depth + ":" + names.get(node) + ">" + names.get(other));
          }

          public boolean visitNode(Vertex node, Edge edge, Vertex other, int depth) {
            log.add("+" + names.get(other));
            // A false answer ends the whole walk at once: with stopAt "b" the log stops right
            // after "+b", with no "/1".
            return !names.get(other).equals(stopAt);
          }

          // Returns true so the walk can go on after every level; the level that finds nothing new
          // still logs its own end, which is the trailing "/3" or "/4".
          public boolean endLevel(int depth) {
            log.add("/" + depth);
            return true;
          }
        });
    return log;
  }

  @Test
  void theWalkGoesLevelByLevelAlongOutOrInEdgesAndStopsWhenTold() {
    // The root a is given twice but logged once. Mode 1 follows out-edges, and with maxDepth 0 the
    // walk goes to the end of the chain, while maxDepth 1 in the next line stops after the first
    // level.
    assertEquals(Arrays.asList("root a", "1:a>b", "+b", "/1", "2:b>c", "+c", "/2", "/3"),
        walk(1, 0, false, null, a, a));
    assertEquals(Arrays.asList("root a", "1:a>b", "+b", "/1"), walk(1, 1, false, null, a));
    // Mode 2 walks against the edges: from c back to b, then a, then d over d>a.
    assertEquals(Arrays.asList("root c", "1:c>b", "+b", "/1", "2:b>a", "+a", "/2", "3:a>d", "+d", "/3", "/4"),
        walk(2, 0, false, null, c));
    // A stop inside level 1 cuts the walk off before that level's end is logged.
    assertEquals(Arrays.asList("root a", "1:a>b", "+b"), walk(3, 0, false, "b", a));
  }

  @Test
  void edgesAcrossAGroupBorderAreInterEdgesAndNodesInAVisitedGroupAreNotExpanded() {
    HierarchyManager h = graph.getHierarchy();
    // a>d joins two nodes outside any group, so it is not an inter-edge; b's out-edge b>c leaves
    // the group g.
    Edge ab = graph.createEdge(a, d);
    assertTrue(h.isInterEdge(b.firstOut()));
    assertFalse(h.isInterEdge(ab));
    assertTrue(h.isGroupNode(g));
    assertFalse(h.isGroupNode(b));

    // from c against the edges: b is reached over the inter-edge b>c
    assertTrue(walk(2, 1, true, null, c).contains("+b"));
    // with its group g among the tracked roots, b is seen but not visited
    assertEquals(Arrays.asList("root c", "root g", "1:c>b", "/1"), walk(2, 1, true, null, c, g));
  }
}
