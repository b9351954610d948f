package app.layout.grouping;

import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.ValueAccessor;

/**
 * Wrapper around two maps that implements the EdgeIndex interface.
 */
final class ProviderMap implements EdgeIndex {

    /**
     * The fields are package-visible and not final, so code in the package can swap either map
     * after construction.
     */
    NodeDoubleMap vertexInfos;
    ValueAccessor nodeInfos;

    /**
     * Creates a new map.
     * @param vertexInfos the node map.
     * @param nodeInfos the edge map.
     */
    public ProviderMap(NodeDoubleMap vertexInfos, ValueAccessor nodeInfos) {
        this.vertexInfos = vertexInfos;
        this.nodeInfos = nodeInfos;
    }

    /**
     * Returns the associated edge info.
     * @return style info of the edge.
     */    
    public EdgeInfo getNodeInfo(Edge n) {
        // The stored value must be an EdgeInfo, or the cast throws ClassCastException.
        return (EdgeInfo)nodeInfos.get(n);
    }

    /**
     * Returns the associated node info.
     * @param r the node whose info to return.
     * @return the assigned node info.
     */    
    public NodeData getNodeInfo(graph.base.Node node) {
        return (NodeData)vertexInfos.get(node);
    }

    public NodeInfo getVertexInfo(Node r) {
        return (NodeInfo)vertexInfos.get(r);
    }
}
