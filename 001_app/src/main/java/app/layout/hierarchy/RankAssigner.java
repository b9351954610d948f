/*
 * Declares computeRank, which returns an int rank for a graph, a node layer map and a node list.
 */
package app.layout.hierarchy;

import app.layout.DvsContext;
import app.reflect.NodeDoubleMap;
import app.reflect.NodeList;

public interface RankAssigner {
  int computeRank(DvsContext graph, NodeDoubleMap layerMap, NodeList nodes);
}
