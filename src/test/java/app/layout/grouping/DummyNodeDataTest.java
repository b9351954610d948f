/*
 * Checks the layout data of dummy nodes. Attaching a node to a LayerPartition records, in the
 * NodeData that the wrapper maps to that node, the layer as entry and the node's position as sort
 * key. Each dummy type reports a fixed kind, and EdgeBundleDummy keeps a linked list of handles to
 * its edges. The test fills the data map before attaching, so the wrapper finds each node's data
 * when the layer attaches it.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The layout data of the dummy nodes that a layering inserts: where it places them, and the edges
 * that an edge bundle collects.
 */
class DummyNodeDataTest {
  private final DvsContext graph = new DvsContext();
  private final Map data = new HashMap();
  private final LayerGroup group = new LayerGroup() {};

  /**
   * The wrapper answers node data from the map; edge data is never needed here, so asking for it
   * throws.
   */
  private final NodeWrapper wrapper = new NodeWrapper() {
    public NodeData get(Node node) {
      return (NodeData) data.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      throw new UnsupportedOperationException();
    }
  };

  @Test
  void aLayerRecordsItselfAndThePositionInTheDummiesItHolds() {
    Node source = graph.createNode(), object = graph.createNode(), block = graph.createNode();
    Edge edge = graph.createEdge(source, block);
    LayerList layers = new LayerList(wrapper);
    // target is layer 0, and layer is layer 1.
    LayerPartition target = layers.insert(ListEntry.TYPE_NORMAL, 0);
    LayerPartition layer = layers.insert(ListEntry.TYPE_NORMAL, 1);

    EdgeBundleDummy bundle = new EdgeBundleDummy(group, source, target, edge);
    // A bundle starts with the partition it was given as its entry.
    assertSame(target, bundle.entry);
    ObjectDummy objectDummy = new ObjectDummy("payload", group);
    ArrayDummy array = new ArrayDummy(20, 5, new Edge[] {edge}, group);
    data.put(source, bundle);
    data.put(object, objectDummy);
    data.put(block, array);
    // The attach order object, source, block gives the sort keys 0, 1 and 2.
    layer.attach(object);
    layer.attach(source);
    layer.attach(block);

    assertSame(source, bundle.getSource());
    // Attaching the bundle's node replaces the entry it was built with by the new layer.
    assertSame(layer, bundle.entry);
    assertEquals(1, bundle.getSortKey());
    assertSame(layer, array.entry);
    assertEquals(2, array.getSortKey());
    assertEquals(0, objectDummy.getSortKey());
    // The kinds asserted for each dummy type are fixed values.
    assertEquals(7, objectDummy.getKind());
    assertEquals(11, array.getKind());
    assertEquals(3, new PortGroupNode(source, edge, new NodeDataOwner() {}).getKind());

    // the kind of a bundle moves from 15 to 16 once it is fixed
    assertEquals(15, bundle.getKind());
    bundle.markFixed();
    assertEquals(16, bundle.getKind());
  }

  @Test
  void anEdgeBundleHandsOutHandlesAndIsEmptyAgainWhenTheLastEdgeLeaves() {
    Node s = graph.createNode(), t = graph.createNode();
    Edge e1 = graph.createEdge(s, t), e2 = graph.createEdge(s, t);
    EdgeBundleDummy bundle = new EdgeBundleDummy(group, s, null, e1);
    // The edge given to the constructor is not in the list, so a new bundle has no heads.
    assertNull(bundle.getEdgeHeads());

    // addEdge appends in order and returns the cell that removeEdge later takes.
    ListCell h1 = bundle.addEdge(e1);
    ListCell h2 = bundle.addEdge(e2);
    assertEquals(2, bundle.size());
    assertSame(e1, bundle.getEdgeHeads().getValue());
    assertSame(e2, bundle.getEdgeHeads().next().getValue());

    bundle.removeEdge(h1);
    assertSame(e2, bundle.getEdgeHeads().getValue());
    // Removing the last handle empties the list, and the heads go back to null.
    bundle.removeEdge(h2);
    assertEquals(0, bundle.size());
    assertNull(bundle.getEdgeHeads());
  }
}
