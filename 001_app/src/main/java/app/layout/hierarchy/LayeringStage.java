package app.layout.hierarchy;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import app.reflect.Record;
import app.reflect.RecordList;
import app.reflect.ValueReader;
import graph.base.Node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the node sequence of each layer: the nodes go into their layers in the graph's order, then
 * the layers are reordered by the barycenters of the nodes' neighbours in the layer above or
 * below, sweeping down and up while the number of edge crossings falls.
 */
public class LayeringStage implements SequenceBuilder {

  // the most down and up sweeps that are tried
  private static final int MAX_SWEEPS = 12;

  // the weights of the nodes and edges that a layering may heed; none unless set
  ValueReader nodeWeights;
  ValueReader edgeWeights;

  public LayeringStage() {
  }

  /**
   * A stage that the layouter builds for itself.
   */
  LayeringStage(HierarchicLayouter layouter) {
  }

  public RecordList[] createSequences(DvsContext graph, NodeDoubleMap layer, int layerCount) {
    RecordList[] layers = buildLayers(graph, layer, layerCount);
    arrangeLayers(graph, layers, layer);
    return layers;
  }

  /**
   * Puts each node into the list of its layer, in the order of the graph's nodes.
   */
  public RecordList[] buildLayers(DvsContext graph, NodeDoubleMap layerMap, int layerCount) {
    RecordList[] layers = new RecordList[layerCount];
    for (int i = 0; i < layerCount; i++) {
      layers[i] = new RecordList();
    }
    for (ListCursor c = graph.nodeCursor(); c.valid(); c.next()) {
      layers[layerMap.getInt(c.currentRecord())].add(c.currentRecord());
    }
    return layers;
  }

  /**
   * Reorders the nodes within the layers to have few edge crossings between neighbouring layers;
   * the order with the fewest crossings found is kept.
   */
  public void arrangeLayers(DvsContext graph, RecordList[] layers, ValueReader data) {
    Record[][] order = new Record[layers.length][];
    for (int i = 0; i < layers.length; i++) {
      order[i] = layers[i].toRecordArray();
    }
    Record[][] best = copy(order);
    int bestCrossings = crossings(order);

    for (int sweep = 0; sweep < MAX_SWEEPS && bestCrossings > 0; sweep++) {
      for (int i = 1; i < order.length; i++) {
        reorder(order[i], order[i - 1], true);
      }
      for (int i = order.length - 2; i >= 0; i--) {
        reorder(order[i], order[i + 1], false);
      }
      int c = crossings(order);
      if (c >= bestCrossings) {
        break;
      }
      bestCrossings = c;
      best = copy(order);
    }

    for (int i = 0; i < layers.length; i++) {
      layers[i].clear();
      for (int j = 0; j < best[i].length; j++) {
        layers[i].add(best[i][j]);
      }
    }
  }

  /**
   * Sorts the nodes of the layer that have neighbours in the fixed layer by the mean position of
   * those neighbours; the others keep their places.
   */
  private static void reorder(Record[] layer, Record[] fixed, boolean fromAbove) {
    Map position = positions(fixed);
    final Map barycenter = new HashMap();
    List movable = new ArrayList();
    boolean[] kept = new boolean[layer.length];
    for (int i = 0; i < layer.length; i++) {
      double sum = 0;
      int count = 0;
      Edge e = fromAbove ? layer[i].firstIn() : layer[i].firstOut();
      for (; e != null; e = fromAbove ? e.nextIn() : e.nextOut()) {
        Integer p = (Integer) position.get(e.opposite(layer[i]));
        if (p != null) {
          sum += p.intValue();
          count++;
        }
      }
      if (count > 0) {
        barycenter.put(layer[i], Double.valueOf(sum / count));
        movable.add(layer[i]);
      } else {
        kept[i] = true;
      }
    }
    Record[] sorted = (Record[]) movable.toArray(new Record[movable.size()]);
    Arrays.sort(sorted, new Comparator() {
      public int compare(Object a, Object b) {
        return Double.compare(((Double) barycenter.get(a)).doubleValue(),
            ((Double) barycenter.get(b)).doubleValue());
      }
    });
    for (int i = 0, j = 0; i < layer.length; i++) {
      if (!kept[i]) {
        layer[i] = sorted[j++];
      }
    }
  }

  /**
   * The number of pairs of edges between neighbouring layers that cross.
   */
  private static int crossings(Record[][] order) {
    int total = 0;
    for (int i = 0; i + 1 < order.length; i++) {
      Map lower = positions(order[i + 1]);
      List ends = new ArrayList();
      for (int j = 0; j < order[i].length; j++) {
        for (Edge e = order[i][j].firstOut(); e != null; e = e.nextOut()) {
          Integer p = (Integer) lower.get(e.head());
          if (p != null) {
            ends.add(new int[] {j, p.intValue()});
          }
        }
        for (Edge e = order[i][j].firstIn(); e != null; e = e.nextIn()) {
          Integer p = (Integer) lower.get(e.tail());
          if (p != null) {
            ends.add(new int[] {j, p.intValue()});
          }
        }
      }
      for (int a = 0; a < ends.size(); a++) {
        int[] ea = (int[]) ends.get(a);
        for (int b = a + 1; b < ends.size(); b++) {
          int[] eb = (int[]) ends.get(b);
          if ((long) (ea[0] - eb[0]) * (ea[1] - eb[1]) < 0) {
            total++;
          }
        }
      }
    }
    return total;
  }

  private static Map positions(Node[] layer) {
    Map position = new HashMap();
    for (int i = 0; i < layer.length; i++) {
      position.put(layer[i], Integer.valueOf(i));
    }
    return position;
  }

  private static Record[][] copy(Record[][] order) {
    Record[][] c = new Record[order.length][];
    for (int i = 0; i < order.length; i++) {
      c[i] = (Record[]) order[i].clone();
    }
    return c;
  }
}
