package app.layout.hierarchy;

import app.layout.DvsContext;
import app.reflect.RecordList;
import app.reflect.ValueReader;

/**
 * A drawer that places the nodes of the given layers; its settings and its call have shorter
 * names, which the drawer's forms lead to.
 */
public interface NodePlacement extends Drawer {

  /**
   * The key of the data provider that gives, for each node, the space to keep free left of it.
   */
  public final static Object LEFT_EXTENT_KEY = NODE_BORDER_LEFT;

  /**
   * The key of the data provider that gives, for each node, the space to keep free right of it.
   */
  public final static Object RIGHT_EXTENT_KEY = NODE_BORDER_RIGHT;

  /**
   * Places the nodes of the layers, given in their order, one layer below the other.
   */
  void place(DvsContext graph, RecordList[] layers, ValueReader layerId);

  void setNodeDistance(double distance);

  void setLayerDistance(double distance);

  void setEdgeDistance(double distance);

  void setPortDistance(double distance);

  default void layout(DvsContext dvs, RecordList[] order, ValueReader layerID) {
    place(dvs, order, layerID);
  }

  default void setMinimumNodeDistance(double distance) {
    setNodeDistance(distance);
  }

  default void setMinimumLayerDistance(double distance) {
    setLayerDistance(distance);
  }

  default void setMinimumEdgeDistance(double distance) {
    setEdgeDistance(distance);
  }

  default void setMinimumPortDistance(double distance) {
    setPortDistance(distance);
  }
}
