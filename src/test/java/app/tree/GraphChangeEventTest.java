package app.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.reflect.Graph;
import app.reflect.Record;
import app.reflect.RecordGroup;
import app.reflect.RecordList;
import org.junit.jupiter.api.Test;

class GraphChangeEventTest {

  @Test
  void anEventNamesItsNodeOnlyWhenItsSubjectIsAGroup() {
    app.graph.tree.PaintBase graph = new app.graph.CommandHandler().getHierarchy();
    RecordGroup group = graph.rootGroup();
    GraphChangeEvent added = new GraphChangeEvent(graph, GraphChangeEvent.NODE_ADDED, group, "value");
    assertSame(graph, added.getGraph());
    assertSame(group, added.getNode());
    assertEquals(GraphChangeEvent.NODE_ADDED, added.getType());
    GraphChangeEvent moved = new GraphChangeEvent(graph, GraphChangeEvent.NODE_MOVED, (Object) "subject", null);
    assertNull(moved.getNode());
    assertEquals("subject", moved.getSubject());
  }

  @Test
  void aRemovalCollectorListsTheVisitedNodesInOrder() {
    Graph g = new Graph();
    Record a = g.createNode(), b = g.createNode();
    RecordList removed = new RecordList();
    RemovalCollector collector = new RemovalCollector(null, removed);
    collector.visitNode(b);
    collector.visitNode(a);
    assertEquals(2, removed.size());
    assertSame(b, removed.first());
  }
}
