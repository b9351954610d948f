package app.layout.hierarchy;

import app.layout.DvsContext;
import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;

public interface SequenceBuilder {
  /**
   * Creates the node sequences for the given layer assignment.
   * 
   * @param graph the graph
   * @param layer the layer index of each node
   * @param layerCount the number of layers
   * @return the node sequences
   */
  RecordList[] createSequences(DvsContext graph, NodeDoubleMap layer, int layerCount);
}
