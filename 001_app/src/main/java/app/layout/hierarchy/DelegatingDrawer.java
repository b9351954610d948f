package app.layout.hierarchy;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;
import app.reflect.ValueReader;
import app.util.Pair;
import app.util.Sorting;

/**
 * Delegating drawer implementation.
 * <p>
 * This Drawer implementation introduces temporary dummy nodes into the
 * layers, lets the delegate drawer do the layout and removes the dummy nodes
 * afterwards.
 * <em>Please note that the layer IDs <em>must</em> be given as a
 * {@link NodeDoubleMap}.</em>
 * </p>
 */
public class DelegatingDrawer implements Drawer {

  private RecordList pathEdges;
  private NodeDoubleMap layerIds;
  protected NodeDoubleMap layerMap;
  private NodeDoubleMap tempLayer;
  protected Drawer delegate;

  /**
   * Creates new instance of this drawer.
   *
   * @param delegate drawer implementation used by this layouter.
   */
  public DelegatingDrawer(Drawer delegate) {
    this.delegate = delegate;
  }

  /*
   * Inserts temporary dummy nodes, lets the delegate lay out the graph and
   * removes the dummy nodes again.
   */
  public void layout(DvsContext dvs, RecordList[] order, ValueReader layerID) {
    // Only a NodeDoubleMap is accepted because dummy nodes get their layer written with setInt;
    // any other reader throws before the graph is changed.
    if (layerID instanceof NodeDoubleMap) {
      this.layerIds = (NodeDoubleMap) layerID;
      //install temporary layer map
      tempLayer = dvs.createNodeMap();
      //create temp. data objects
      pathEdges = new RecordList();
      // Dummies must be inserted before the delegate runs and removed afterwards, so the delegate
      // lays them out as ordinary nodes.
      assignLayerIds(dvs, order, layerIds);
      delegate.layout(dvs, order, layerIds);
      restoreEdgePorts(dvs, order, layerIds);
      //CHECK: layer IDs must have been preserved!
      if (layerIds != layerID) {
        throw new IllegalStateException("Expected NodeMap layerID!");
      }
      // The per-layout data is dropped so that no state is carried into the next call.
      dvs.disposeNodeMap(tempLayer);
      tempLayer = null;
      pathEdges = null;
      layerMap = null;
    } else {
      throw new IllegalStateException("Expected NodeMap layerID!");
    }
  }

  public void setLayerMap(NodeDoubleMap map) {
    this.layerMap = map;
    delegate.setLayerMap(layerMap);
  }

  public void setMinimumLayerDistance(double distance) {
    if (distance < 0) {
      throw new IllegalArgumentException(
          "Minimum distance should be non-negative: " + distance);
    }
    delegate.setMinimumLayerDistance(distance);
  }

  public void setMinimumPortDistance(double distance) {
    if (distance < 0) {
      throw new IllegalArgumentException(
          "Minimum distance should be non-negative: " + distance);
    }
    delegate.setMinimumPortDistance(distance);
  }

  public void setMinimumEdgeDistance(double distance) {
    if (distance < 0) {
      throw new IllegalArgumentException(
          "Minimum distance should be non-negative: " + distance);
    }
    delegate.setMinimumEdgeDistance(distance);
  }

  public void setMinimumNodeDistance(double distance) {
    if (distance < 0) {
      throw new IllegalArgumentException(
          "Minimum distance should be non-negative: " + distance);
    }
    delegate.setMinimumNodeDistance(distance);
  }

  /**
   * Introduces temporary dummy nodes and links.
   */
  protected void assignLayerIds(DvsContext dvs, RecordList[] order,
      NodeDoubleMap layerID) {
    Edge edge;
    ListCell item, succ, pred;
    Node node, newNode;
    RecordList list;
    Node u;

    // record the cell and the position of each node in its layer
    Edge[] edgeArr = new Edge[dvs.getEdgeCount()];
    int[] posArr = new int[dvs.getNodeCount()];
    int k;
    int layer;
    for (layer = 0; layer < order.length; layer++) {
      k = 0;
      list = order[layer];
      item = list.firstCell();
      while (item != null) {
        // Maps each node to its list cell, so the cells of median targets can be found and
        // compared later.
        tempLayer.put(item.getNode(), item);
        // Position within the layer, indexed by node index; the comparators use it to sort edges
        // by where their other end lies.
        posArr[((Node) item.getNode()).getIndex()] = k;
        item = item.getNext();
        k++;
      }
    }
    EdgeTargetOrderComparator tc = new EdgeTargetOrderComparator(this, posArr);
    EdgeSourceOrderComparator sc = new EdgeSourceOrderComparator(this, posArr);

    // a node with an even number (more than one) of outgoing edges gets a
    // dummy node in the next layer between the targets of its median edges
    for (int i = 0; i < order.length - 1; i++) {
      list = order[i];
      item = list.firstCell();
      for (; item != null; item = item.getNext()) {
        node = (Node) item.getNode();
        if (node.getOutDegree() > 1
            && (node.getOutDegree() % 2 == 0)) {
          k = 0;
          edge = node.getSourceEdges();
          for (; edge != null; edge = edge.getNextSource()) {
            edgeArr[k] = edge;
            k++;
          }
          // sort edges by position in the next layer.
          Sorting.sort(edgeArr, 0, k, tc);
          // Picks the two middle edges; with out-degree 4, k is 1, so the edges sorted at 1 and 2
          // are used.
          k = node.getOutDegree() / 2 - 1;
          edge = edgeArr[k];
          u = edgeArr[k].getTarget();
          pred = (ListCell) tempLayer.get(u);
          succ = (ListCell) tempLayer.get(edgeArr[k + 1].getTarget());
          if (pred != succ) // the median targets lie in different cells
          {
            // determine the appropriate place to insert the new
            // item
            boolean left = true;
            // Walks inward from both sides, alternating, until they meet, which places the dummy
            // roughly midway between the two median targets.
            while (pred != succ) {
              if (left) {
                pred = pred.getNext();
              } else {
                succ = succ.getPrevious();
              }
              left = !left;
            }
            newNode = dvs.createNode();
            // Records the dummy together with its layer list so restoreEdgePorts can find and hide
            // it.
            pathEdges.add(Pair.create(newNode, order[i + 1]));
            pred = order[i + 1].insert(newNode, pred);
            tempLayer.put(newNode, pred);
            // Dummy goes into the layer below its source node, which is why this loop stops before
            // the last layer.
            layerID.setInt(newNode, i + 1);
            dvs.placeDummy(node, edge, newNode, null, 0, 0);
            dvs.setLocation(newNode, 0, 0); //position now set
          }
        }
      }
    }

    // a node with an even number (more than one) of incoming edges gets a
    // dummy node in the previous layer between the sources of its median edges
    for (int i = order.length - 1; i >= 1; i--) {
      list = order[i];
      item = list.firstCell();
      for (; item != null; item = item.getNext()) {
        node = (Node) item.getNode();
        if (node.getInDegree() > 1
            && (node.getInDegree() % 2 == 0)) {
          k = 0;
          edge = node.getTargetEdges();
          for (; edge != null; edge = edge.getNextTarget()) {
            edgeArr[k] = edge;
            k++;
          }
          // sort edges by position in the previous layer.
          Sorting.sort(edgeArr, 0, k, sc);
          k = node.getInDegree() / 2 - 1;
          edge = edgeArr[k];
          pred = (ListCell) tempLayer.get((u = edgeArr[k].getSource()));
          succ = (ListCell) tempLayer.get(edgeArr[k + 1].getSource());
          if (pred != succ) // the median sources lie in different cells
          {
            // determine the appropriate place to insert the new
            // item
            boolean left = true;
            while (pred != succ) {
              if (left) {
                pred = pred.getNext();
              } else {
                succ = succ.getPrevious();
              }
              left = !left;
            }
            newNode = dvs.createNode();
            pathEdges.add(Pair.create(newNode, order[i - 1]));
            pred = order[i - 1].insert(newNode, pred);
            tempLayer.put(newNode, pred);
            layerID.setInt(newNode, i - 1);
            dvs.placeDummy(newNode, null, node, edge, 0, 0);
            dvs.setLocation(newNode, 0, 0); //position now set
          }
        }
      }
    }
  }

  /**
   * Takes the temporary dummy nodes out of their layers and hides them.
   */
  protected void restoreEdgePorts(DvsContext dvs, RecordList[] order,
      NodeDoubleMap layerID) {
    ListCell item;
    Pair entry;
    Node node;
    for (item = pathEdges.firstCell(); item != null; item = item.getNext()) {
      entry = (Pair) item.getNode();
      node = (Node) entry.first;
      ((RecordList) entry.second).unlink((ListCell) tempLayer.get(node));
      dvs.hideNode(node);
    }
  }

  public Drawer getDelegate() {
    return delegate;
  }

  public void setDelegate(Drawer delegate) {
    this.delegate = delegate;
  }
}
