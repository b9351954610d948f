package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.tree.PaintBase;
import app.reflect.Edge;
import app.reflect.Record;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class GroupWalksTest {
  private final CommandHandler graph = new CommandHandler();
  // g is a group node holding a and b; c stands at the top level
  private final Record g = graph.createNode(), a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
  private final Edge ab = graph.createEdge(a, b), ca = graph.createEdge(c, a), bc = graph.createEdge(b, c),
      ga = graph.createEdge(g, a);
  private final PaintBase grouping = graph.getHierarchy();

  GroupWalksTest() {
    graph.setParent(a, g);
    graph.setParent(b, g);
  }

  @Test
  void theFilteredWalkQueuesEdgesToUnvisitedNodesAndMarkedOnes() {
    NodeQueue queue = new NodeQueue();
    queue.visited.set(b.index());
    FilteredNodeIterator step = new FilteredNodeIterator(queue, a);

    // the edge to the visited b is passed over; a's in-edges lead to a itself, not visited
    assertFalse(step.proceed());
    assertEquals(Arrays.asList(ca), queue.results);
    queue.results.clear();
    // the last edge taken ends the walk
    assertTrue(step.execute());
    assertEquals(Arrays.asList(ga), queue.results);
    queue.results.clear();

    ab.setMarked(true);
    assertFalse(new FilteredNodeIterator(queue, a).advance());
    assertEquals(Arrays.asList(ab), queue.results);
  }

  @Test
  void theTopLevelIsTakenInNodeByNodeAndItsRunOfNodesIsCheckedAsAGroup() {
    GroupBuilder builder = new GroupBuilder(grouping, null);
    GroupingIterator2 step = new GroupingIterator2(builder);

    // g and c are taken in; the check of the run g, c visits the edge from the visited g and
    // waits before c
    assertFalse(step.execute());
    assertTrue(builder.visited.get(g.index()) && builder.visited.get(c.index()));
    assertEquals(Arrays.asList(ga), builder.pending);
    assertEquals(2, builder.steps.size());
    assertTrue(builder.steps.get(0) instanceof NodeIterator && builder.steps.get(1) instanceof NodeStep);
  }

  @Test
  void aGroupsNodesAreCheckedOneAtATime() {
    Grouper grouper = new Grouper(grouping, g);
    GroupingIterator step = new GroupingIterator(grouper);

    // a is taken in and checked: its edge to b, from the visited a, waits, and b is not reached
    assertFalse(step.advance());
    assertEquals(Arrays.asList(ab), grouper.queue);
    assertTrue(grouper.visited.get(a.index()));
    assertFalse(grouper.visited.get(b.index()));
    assertTrue(grouper.steps.get(1) instanceof GroupEndStep);
  }

  @Test
  void aGroupNodeAfterPlainNodesIsLeftOutOfTheirGroup() {
    CommandHandler graph = new CommandHandler();
    Record p = graph.createNode(), h = graph.createNode(), k = graph.createNode();
    Edge hk = graph.createEdge(h, k);
    graph.setParent(k, h);
    Grouper grouper = new Grouper(graph.getHierarchy(), null);

    // the group node h waits on its edge to k, and the run before it is queued as a group of p
    assertFalse(new GroupingIterator(grouper).advance());
    assertEquals(Arrays.asList(hk), grouper.queue);
    grouper.queue.clear();
    assertTrue(((Step) grouper.steps.get(0)).advance());
    assertTrue(grouper.queue.isEmpty());
  }

  @Test
  void theRouterReachesEachNeighbourOnceAndTakesTheEdgesFromTheNodeItLeaves() {
    ConnectorRouter router = new ConnectorRouter(graph);
    router.reached.add(a);
    ConnectorTask step = new ConnectorTask(router, a);

    assertFalse(step.advance());
    assertEquals(Arrays.asList(b), router.results);
    router.results.clear();
    assertTrue(((Step) router.tasks.remove(0)).advance());
    assertEquals(Arrays.asList(ab), router.results);
    router.results.clear();

    // c and g come in over edges into a, which a's tasks don't take
    assertFalse(step.advance());
    assertEquals(Arrays.asList(c), router.results);
    router.results.clear();
    assertFalse(step.advance());
    assertEquals(Arrays.asList(g), router.results);
    router.results.clear();
    router.tasks.clear();
    assertTrue(step.advance());
    assertTrue(router.results.isEmpty());
  }

  @Test
  void theBuilderExpandsItsRootIntoItsMembersAndTakesTheirEdgesToIt() {
    GraphBuilder builder = new GraphBuilder(grouping, g);
    assertTrue(new ItemCreator(builder).execute());
    Step selection = (Step) builder.items.remove(1), expansion = (Step) builder.items.remove(0);

    // the members of a and b: none
    assertTrue(selection.advance());
    assertTrue(builder.items.isEmpty());
    // a merges into g over the edge from g, and its expansion waits; b is left
    assertFalse(expansion.advance());
    assertEquals(Arrays.asList(ga), builder.stack);
    assertTrue(builder.items.get(0) instanceof Expansion);
    builder.stack.clear();
    // b has no edge to g, and is expanded at once
    assertTrue(expansion.advance());
    assertEquals(1, builder.items.size());
    assertTrue(builder.visited.get(b.index()));
    assertFalse(builder.visited.get(a.index()));
  }
}
