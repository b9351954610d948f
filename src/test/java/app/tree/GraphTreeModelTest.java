package app.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graph.CommandHandler;
import app.reflect.Record;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import org.junit.jupiter.api.Test;

class GraphTreeModelTest {
  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode(), b = graph.createNode();
  private final GraphTreeModel model = new GraphTreeModel(graph.getHierarchy());
  private final List<String> heard = new ArrayList<>();

  GraphTreeModelTest() {
    model.addTreeModelListener(new TreeModelListener() {
      public void treeNodesChanged(TreeModelEvent e) { heard.add("changed " + describe(e)); }
      public void treeNodesInserted(TreeModelEvent e) { heard.add("inserted " + describe(e)); }
      public void treeNodesRemoved(TreeModelEvent e) { heard.add("removed " + describe(e)); }
      public void treeStructureChanged(TreeModelEvent e) { heard.add("structure " + describe(e)); }
    });
  }

  private String describe(TreeModelEvent e) {
    return e.getTreePath().getPathCount() + Arrays.toString(e.getChildIndices());
  }

  private void tell(byte type, Object value) {
    model.notifier.handleEvent(new GraphChangeEvent(graph.getHierarchy(), type, (Object) null, value));
  }

  @Test
  void changesReachTheTreeAtOnceOrAsOneStructureChangeAtTheEndOfABatch() {
    assertEquals(2, model.getChildCount(model.getRoot()));
    Record c = graph.createNode();
    tell(GraphChangeEvent.NODE_ADDED, c);
    graph.removeNode(a);
    tell(GraphChangeEvent.NODE_REMOVED, a); // a was shown at index 0
    assertEquals(List.of("inserted 1[2]", "removed 1[0]"), heard);
    assertEquals(Arrays.asList(b, c), Arrays.asList(model.getChild(model.getRoot(), 0), model.getChild(model.getRoot(), 1)));

    heard.clear();
    tell(GraphChangeEvent.BEGIN_UPDATE, null);
    graph.removeNode(b);
    tell(GraphChangeEvent.NODE_REMOVED, b);
    assertEquals(List.of(), heard);
    tell(GraphChangeEvent.END_UPDATE, null); // a single queued event is delivered as it is
    assertEquals(List.of("removed 1[0]"), heard);

    heard.clear();
    tell(GraphChangeEvent.BEGIN_UPDATE, null);
    tell(GraphChangeEvent.BEGIN_UPDATE, null);
    Record d = graph.createNode(), e = graph.createNode();
    tell(GraphChangeEvent.NODE_ADDED, d);
    tell(GraphChangeEvent.END_UPDATE, null); // an inner end flushes nothing
    tell(GraphChangeEvent.NODE_ADDED, e);
    assertEquals(List.of(), heard);
    tell(GraphChangeEvent.END_UPDATE, null);
    assertEquals(List.of("structure 1[]"), heard);
    assertEquals(3, model.getChildCount(model.getRoot()));
  }
}
