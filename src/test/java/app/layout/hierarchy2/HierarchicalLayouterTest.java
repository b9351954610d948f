/*
 * Tests that HierarchicalLayouter handles a table node, a TreeBox over a RootedTree of column and
 * row nodes. During layoutGraph it disables the box and publishes a partition grid plus a cell for
 * the nodes inside and outside the table. clearLayout then writes the cell sizes back to the
 * columns and rows, enables the box again and removes both providers. Sizes never fall below their
 * minimums, and a nested column's size is its children's sizes plus the parent's top and bottom
 * insets. A graph without a table gets no grid.
 */
package app.layout.hierarchy2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geometry.Insets;
import app.graph.CommandHandler;
import app.layout.grid.PartitionGrid;
import app.reflect.Record;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class HierarchicalLayouterTest {
  /**
   * Zero insets on every side.
   */
  private static final Insets NONE = new Insets(0, 0, 0, 0);

  /**
   * Maps a node to its group node; getParent reads it.
   */
  private final Map parents = new HashMap();

  // a graph whose grouping the test sets
  private final CommandHandler graph =
      new CommandHandler() {
        public Record getParent(Record r) {
          return (Record) parents.get(r);
        }
      };

  /**
   * The TreeBox, sized as given, becomes the node's drawn box.
   */
  private Record table(RootedTree tree, double width, double height) {
    TreeBox box = new TreeBox(tree);
    box.setSize(width, height);
    Record r = graph.createNode();
    graph.setNode(r, box);
    return r;
  }

  @Test
  void aLayoutGivesTheColumnsAndRowsOfATableTheSizesOfTheirGridCells() {
    RootedTree tree = new RootedTree(NONE);
    ForwardNode wide = new ForwardNode(40, NONE);
    ForwardNode narrow = new ForwardNode(30, NONE);
    // narrow is 30 but needs 50, and the row is 20 but needs 35; wide keeps its 40.
    narrow.setMinimumSize(50);
    BackwardNode row = new BackwardNode(20, NONE);
    row.setMinimumSize(35);
    tree.getForwardNodes().add(wide);
    tree.getForwardNodes().add(narrow);
    tree.getBackwardNodes().add(row);
    Record table = table(tree, 70, 20);
    TreeBox box = (TreeBox) graph.getNode(table);
    Record inside = graph.createNode();
    // inside is placed within the table and grouped under it.
    graph.getNode(inside).setLocation(10, 5);
    parents.put(inside, table);
    Record alone = graph.createNode();

    HierarchicalLayouter layouter = new HierarchicalLayouter();
    layouter.layoutGraph(graph);
    assertFalse(box.isEnabled());
    assertNotNull(graph.getDataProvider(PartitionGrid.PARTITION_GRID_KEY));
    assertNotNull(graph.getDataProvider(PartitionGrid.NODE_CELL_KEY).get(inside));
    assertNotNull(graph.getDataProvider(PartitionGrid.NODE_CELL_KEY).get(alone));

    layouter.clearLayout(graph);
    assertEquals(40, wide.getSize());
    assertEquals(50, narrow.getSize());
    assertEquals(35, row.getSize());
    assertTrue(box.isEnabled());
    assertNull(graph.getDataProvider(PartitionGrid.PARTITION_GRID_KEY));
    assertNull(graph.getDataProvider(PartitionGrid.NODE_CELL_KEY));
  }

  @Test
  void nestedColumnsSumUpAndAGraphWithoutTablesIsLeftAlone() {
    RootedTree tree = new RootedTree(NONE);
    ForwardNode parent = new ForwardNode(60, new Insets(4, 0, 6, 0));
    ForwardNode first = new ForwardNode(25, NONE);
    ForwardNode second = new ForwardNode(25, NONE);
    // second asks for at least 45, so the parent's sum is top inset + 25 + 45 + bottom inset.
    second.setMinimumSize(45);
    parent.getChildren().add(first);
    parent.getChildren().add(second);
    tree.getForwardNodes().add(parent);
    table(tree, 60, 20);

    HierarchicalLayouter layouter = new HierarchicalLayouter();
    // Even inverted, the sum still uses the parent's top and bottom insets.
    layouter.setInverted(true);
    layouter.layoutGraph(graph);
    layouter.clearLayout(graph);
    assertEquals(parent.getInsets().top + first.getSize() + second.getSize() + parent.getInsets().bottom,
        parent.getSize());
    assertEquals(45, second.getSize());

    // clearLayout on a graph that never got a grid must still return normally.
    CommandHandler plain = new CommandHandler();
    plain.createNode();
    layouter.layoutGraph(plain);
    assertNull(plain.getDataProvider(PartitionGrid.PARTITION_GRID_KEY));
    layouter.clearLayout(plain);
  }
}
