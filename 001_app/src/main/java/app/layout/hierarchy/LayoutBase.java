package app.layout.hierarchy;

import app.layout.DvsContext;
import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;
import app.reflect.ValueReader;

/**
 * Base of the node placements: keeps the distances and the graph while the rows are laid out.
 */
public abstract class LayoutBase implements NodePlacement {

  /**
   * The graph being placed; set only while place runs.
   */
  protected DvsContext graph;

  protected NodeDoubleMap layerMap;

  protected double nodeDistance = 20;

  protected double layerDistance = 40;

  protected double edgeDistance = 10;

  protected double portDistance = 5;

  public void place(DvsContext graph, RecordList[] layers, ValueReader layerId) {
    this.graph = graph;
    try {
      layoutRows(layers, layerId);
    } finally {
      this.graph = null;
    }
  }

  /**
   * Places the nodes of the rows, given in their order, one row below the other.
   */
  protected abstract void layoutRows(RecordList[] rows, ValueReader config);

  public void setLayerMap(NodeDoubleMap map) {
    this.layerMap = map;
  }

  public void setNodeDistance(double distance) {
    this.nodeDistance = distance;
  }

  public void setLayerDistance(double distance) {
    this.layerDistance = distance;
  }

  public void setEdgeDistance(double distance) {
    this.edgeDistance = distance;
  }

  public void setPortDistance(double distance) {
    this.portDistance = distance;
  }
}
