package app.layout.hierarchy;

import app.layout.DvsContext;
import app.reflect.NodeDoubleMap;
import app.reflect.ValueReader;

/**
 * Gives each node of a graph its layer, for a layering stage that takes the layers as they come.
 */
public interface LayerAssigner {
  /**
   * Writes the layer of each node of the graph, from 0 to layerCount - 1, into layerMap.
   *
   * @param userData what the stage was given for this assigner, or null
   * @param graph the graph, with a dummy node for each layer that a long edge passes
   * @param layerMap the layer of each node; holds the ranks found before
   * @param layerCount the number of layers
   * @param nodeWeights the weight of each node, or null
   * @param edgeWeights the weight of each edge, or null
   * @param nodeData the layout data of the nodes, or null
   * @param edgeData the layout data of the edges, or null
   * @param sourceGroups the port group of each edge at its source, or null
   * @param targetGroups the port group of each edge at its target, or null
   * @param sourceConstraints the port constraint of each edge at its source, or null
   * @param targetConstraints the port constraint of each edge at its target, or null
   */
  void assignLayers(Object userData, DvsContext graph, NodeDoubleMap layerMap, int layerCount,
      ValueReader nodeWeights, ValueReader edgeWeights, ValueReader nodeData, ValueReader edgeData,
      ValueReader sourceGroups, ValueReader targetGroups, ValueReader sourceConstraints,
      ValueReader targetConstraints);
}
