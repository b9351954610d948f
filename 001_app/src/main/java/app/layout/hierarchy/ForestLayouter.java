/*
 * Provides layering for the hierarchic layouter. buildLayers first has the assigner write a layer
 * number for every node into layerMap, passing weights and the node, edge, port group and
 * constraint data providers. It then buckets the nodes into one RecordList per layer.
 * arrangeLayers leaves the layers as built, and doLayout hands the graph back to the layouter's
 * doLayoutCore.
 */
package app.layout.hierarchy;

import app.layout.DvsContext;
import app.layout.Layouter;
import app.layout.PortGroupKeys;
import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;
import app.reflect.ValueReader;

final class ForestLayouter extends LayeringStage implements Layouter {
    LayerAssigner assigner;
  /**
   * Passed unchanged as the first argument to assignLayers; nothing in this class sets it.
   */
  Object userData;
  private final HierarchicLayouter layouter;

  public ForestLayouter(HierarchicLayouter layouter, LayerAssigner assigner) {
        super(layouter);
        this.layouter = layouter;
        this.assigner = assigner;
    }

    public RecordList[] buildLayers(DvsContext graph, NodeDoubleMap layerMap, int layerCount) {
        int flags = LayoutState.flags;
        // The six data providers come from the layouter's own graph, not from the graph argument.
        this.assigner.assignLayers(this.userData, graph, layerMap, layerCount, this.nodeWeights, this.edgeWeights,
                HierarchicLayouter.getGraph(this.layouter).getDataProvider(Layouter.NODE_DATA_KEY),
                HierarchicLayouter.getGraph(this.layouter).getDataProvider(Layouter.EDGE_DATA_KEY),
                HierarchicLayouter.getGraph(this.layouter).getDataProvider(PortGroupKeys.SOURCE_GROUP_KEY),
                HierarchicLayouter.getGraph(this.layouter).getDataProvider(PortGroupKeys.TARGET_GROUP_KEY),
                HierarchicLayouter.getGraph(this.layouter).getDataProvider(PortGroupKeys.SOURCE_CONSTRAINT_KEY),
                HierarchicLayouter.getGraph(this.layouter).getDataProvider(PortGroupKeys.TARGET_CONSTRAINT_KEY));
        // One empty list per layer. assignLayers has to leave every node's layer in
        // 0..layerCount-1, otherwise the indexing below throws ArrayIndexOutOfBoundsException.
        RecordList[] layers = new RecordList[layerCount];

        for(int index = 0; index < layers.length; ++index) {
            layers[index] = new RecordList();
            if (flags != 0) {
                break;
            }
        }

        ListCursor nodes = graph.nodes();
        RecordList[] result;

        while(nodes.ok()) {
            result = layers;
            if (flags != 0) {
                return result;
            }
            // Nodes are appended in the graph's iteration order, which therefore becomes the order
            // inside each layer.
            result[layerMap.getInt(nodes.node())].add(nodes.node());
            nodes.next();
            if (flags != 0) {
                break;
            }
        }

        result = layers;
        return result;
    }

    public void arrangeLayers(DvsContext graph, RecordList[] layers, ValueReader data) {
    }

    /**
     * Accepts any graph.
     */
    public boolean canLayout(DvsContext graph) {
        return true;
    }

    public void doLayout(DvsContext graph) {
        this.layouter.doLayoutCore(graph);
    }
}
