/*
 * Runs the same checks on both LayerMapping implementations, LayerList and ArrayNodeList, each
 * built around one NodeWrapper. The wrapper hands out a Sink per node, made on first request and
 * kept in sinks, and the layering records a node's layer through addEntry and its position through
 * setLayer; the tests read those back from the Sink. Edge data is never asked for. The sinks are
 * cleared before each layering so nothing carries over from the other implementation.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.layout.DvsContext;
import app.layout.Spacing;
import app.layout.hierarchy.GivenLayersLayerer;
import app.reflect.Edge;
import app.reflect.ListCell;
import app.reflect.NodeDoubleMap;
import app.reflect.Record;
import app.reflect.RecordList;
import graph.base.Node;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import org.junit.jupiter.api.Test;

/**
 * The two layerings of the layered layout, filled by a layerer, reordered and cut down.
 */
class LayeringTest {
  private final DvsContext graph = new DvsContext();
  private final NodeDoubleMap ids = graph.createNodeMap();
  private final Map sinks = new HashMap();
  private final NodeWrapper wrapper = new NodeWrapper() {
    public NodeData get(Node node) {
      return (NodeData) sinks.computeIfAbsent(node, n -> new Sink());
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      throw new UnsupportedOperationException();
    }
  };

  /** Keeps the layer and position that a layering gives its node. */
  private static final class Sink implements EdgeSink {
    LayerPartition layer;
    /**
     * Starts at -1 so a node that a layering never placed is told apart from position 0.
     */
    int position = -1;

    public void addEntry(LayerPartition entry) {
      layer = entry;
    }

    public void setLayer(int value) {
      position = value;
    }

    public int getSortKey() {
      return position;
    }

    public void addNode(Node node) {
      throw new UnsupportedOperationException();
    }

    public void addGroup(LayerGroup group) {
      throw new UnsupportedOperationException();
    }

    public ListCell addEdge(Edge edge) {
      throw new UnsupportedOperationException();
    }

    public void removeEdge(ListCell handle) {
      throw new UnsupportedOperationException();
    }

    public Spacing getSegments() {
      throw new UnsupportedOperationException();
    }

    public byte getKind() {
      throw new UnsupportedOperationException();
    }

    public ListCell getEdges() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Each entry makes a fresh, empty layering around the shared wrapper.
   */
  private final List<Function<NodeWrapper, LayerMapping>> layerings =
      Arrays.asList(LayerList::new, ArrayNodeList::new);

  private Node node(int layerId) {
    Node n = graph.createNode();
    ids.setInt(n, layerId);
    return n;
  }

  private Sink sink(Node n) {
    return (Sink) wrapper.get(n);
  }

  private static List nodes(LayerPartition layer) {
    return Arrays.asList(layer.getNodes().toArray(new Object[layer.getNodes().size()]));
  }

  @Test
  void aLayererFillsEitherLayeringAndEachNodeKnowsItsLayerAndPosition() {
    Node a = node(0), b = node(4), c = node(4), d = node(9);
    graph.createEdge(a, b);
    // The layerer reads each node's layer id from ids through this key.
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
    for (Function<NodeWrapper, LayerMapping> make : layerings) {
      sinks.clear();
      LayerMapping layering = make.apply(wrapper);
      new GivenLayersLayerer().apply(graph, layering, wrapper);

      // The ids 0, 4 and 9 are three distinct values, so three layers result; b and c share id 4
      // and land in layer 1 in the order they were created, giving c position 1.
      assertEquals(3, layering.size());
      assertEquals(Arrays.asList(b, c), nodes(layering.get(1)));
      assertSame(layering.get(1), sink(c).layer);
      assertEquals(1, sink(c).position);
      assertEquals(2, sink(d).layer.getIndex());
    }
  }

  @Test
  void layersKeepPositionsAndIndicesUpToDateAsTheyChange() {
    for (Function<NodeWrapper, LayerMapping> make : layerings) {
      sinks.clear();
      LayerMapping layering = make.apply(wrapper);
      LayerPartition top = layering.insert(ListEntry.TYPE_NORMAL, 0);
      LayerPartition bottom = layering.insert((byte) 3, 1);
      Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
      top.attach(a);
      top.attach(b);
      top.attach(c);

      // After reordering, each node's Sink holds its new index, so b, now third, has position 2.
      top.reorder(new RecordList(new Record[] {c, a, b}));
      assertEquals(Arrays.asList(c, a, b), nodes(top));
      assertEquals(2, sink(b).position);
      assertThrows(IllegalArgumentException.class, () -> top.reorder(new RecordList()));
      // Detaching a shifts b from position 2 to 1.
      top.detach(a);
      assertEquals(Arrays.asList(c, b), nodes(top));
      assertEquals(1, sink(b).position);

      // a layer put in front moves the others down; their indices follow when next asked
      LayerPartition first = layering.insert(ListEntry.TYPE_NORMAL, 0);
      // bottom, inserted at 1, now sits at 2 and keeps the kind 3 it was inserted with.
      assertEquals(2, bottom.getIndex());
      assertEquals(3, bottom.getKind());
      first.commit();
      assertEquals(0, top.getIndex());
      // After commit the layering counts two layers again and top is back at 0; a second commit of
      // first throws.
      assertEquals(2, layering.size());
      assertThrows(IllegalStateException.class, first::commit);
      // Inserting at 3 with only two layers is past the end and throws.
      assertThrows(IndexOutOfBoundsException.class, () -> layering.insert(ListEntry.TYPE_NORMAL, 3));
    }
  }
}
