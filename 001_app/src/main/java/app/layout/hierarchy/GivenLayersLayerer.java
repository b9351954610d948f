/*
 * Gives each node a layer from the integer id that the LAYER_ID_KEY data provider supplies. Gaps
 * between ids are closed, so layers run consecutively from zero. Edges that then point to a lower
 * layer are reversed. computeRank drives this, and apply hands the work to a PartialLayerer built
 * around this instance.
 */
package app.layout.hierarchy;

import app.layout.DvsContext;
import app.layout.grouping.LayerMapping;
import app.layout.grouping.NodeWrapper;
import app.layout.grouping.PartialLayerer;
import app.layout.grouping.SequenceApplier;
import app.reflect.Graph;
import app.reflect.IntWriter;
import graph.base.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.NodeList;
import app.reflect.ValueReader;
import app.util.NumericComparator;

public class GivenLayersLayerer implements SwimLaneOrdering, SequenceApplier {
    public static final Object layerIdKey = "y.layout.hierarchic.GivenLayersLayerer.LAYER_ID_KEY";

    public int assignLayers(Graph graph, ValueReader layerId, IntWriter layer) {
        int res = 0;

        if (!graph.isEmpty()) {
            Node[] nodes = graph.nodeArray();
            // Sorting by id puts equal ids next to each other, and the gap counting below relies
            // on that.
            NumericComparator.sort(nodes, NumericComparator.comparatorFor(layerId));

            int firstId = layerId.getInt(nodes[0]);
            int lastId = firstId;
            int offset = firstId;

            for (int i = 0; i < nodes.length; ++i) {
                int id = layerId.getInt(nodes[i]);
                
                // Each jump larger than one shifts later layers down by the number of missing ids.
                // For ids 3,3,5,9, the offset goes 3,3,4,7 and the layers come out 0,0,1,2.
                if (id - lastId > 1) {
                    offset += id - lastId - 1;
                }
                lastId = id;
                layer.setInt(nodes[i], id - offset);
            }
            // Layer count: 9 - 7 + 1 = 3 in that example. An empty graph returns 0.
            res = lastId - offset + 1;
        }
        return res;
    }

    public int computeRank(DvsContext dvs, NodeDoubleMap layer, NodeList reversed) {
        if (!dvs.isEmpty()) {
            ValueReader layerId = dvs.getDataProvider(layerIdKey);
            // Layer ids are required, so a missing provider fails here, before any map is written.
            if (layerId == null) {
                throw new IllegalArgumentException("Given graph does not yield LAYER_ID_KEY DataProvider");
            }
            int maxRank = assignLayers(dvs, layerId, layer);
            reversed.addAll(EdgeReverser.findReversedEdges(dvs, layer));
            return maxRank;
        }
        return 0;
    }

    public void apply(DvsContext graph, LayerMapping list, NodeWrapper nodeWrapper) {
        PartialLayerer layerer = new PartialLayerer(this);
        layerer.apply(graph, list, nodeWrapper);
    }
}
