package app.layout.hierarchy;

import app.layout.DvsContext;
import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;
import app.reflect.ValueReader;

/**
 * Node border and distance keys are plain string constants, so equality of keys depends on string
 * equality.
 */
public interface Drawer {

  public final static Object NODE_BORDER_LEFT =
      "y.layout.hierarchic.Drawer.NODE_BORDER_LEFT";
  public final static Object NODE_BORDER_RIGHT =
      "y.layout.hierarchic.Drawer.NODE_BORDER_RIGHT";
  public final static Object NODE_BORDER_TOP =
      "y.layout.hierarchic.Drawer.NODE_BORDER_TOP";
  public final static Object NODE_BORDER_BOTTOM =
      "y.layout.hierarchic.Drawer.NODE_BORDER_BOTTOM";
  public final static Object NODE_DISTANCE =
      "y.layout.hierarchic.Drawer.NODE_DISTANCE";

  /**
   * Calculates node positions and edge layout for the graph, where the node
   * ordering within the layers is given.
   * <p>
   * 	The graph has already been separated in layers and for each node it's layer ID
   * 	and an ordering index is known.
   * </p>
   *
   * @param dvs the dynamic view of the graph managed by this algorithm.
   * @param order	the node ordering as a list of lists denoting the order
   *                       for each layer.
   * @param layerID the current layer ID for each node.
   */
  void layout(DvsContext dvs, RecordList[] order, ValueReader layerID);

  /**
     * Installs the given layer assignment to be applied by this layouter.
     *
     * @param map a node-double map denoting the layer index of each node in the
     * graph.
     */
  void setLayerMap(NodeDoubleMap map);

  /**
   * Specifies the minimum node distance for layouting.
   */
  void setMinimumNodeDistance(double distance);

  /**
   * Specifies the minimum layer distance for layouting.
   */
  void setMinimumLayerDistance(double distance);

  /**
   * Specifies the minimum edge distance for layouting.
   */
  void setMinimumEdgeDistance(double distance);

  /**
   * Specifies the minimum port distance for layouting.
   */
  void setMinimumPortDistance(double distance);

}
