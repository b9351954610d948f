package app.layout.grouping;

/**
 * Accepts <code>Edge</code>s whose source or target is an inserted proxy
 * node.
 * 
 */
class InsertedEdgeFilter extends app.util.EdgeFilter {

    private final ProxyNodeInserter owner;
    private final app.reflect.NodeDoubleMap nodeIsInsertedProxy;

    /**
     * Initialize a new <code>InsertedEdgeFilter</code> instance.
     * @param nodeIsInsertedProxy <code>true</code> for all Nodes
     * that are inserted proxies and <code>false</code> otherwise.
     */
    InsertedEdgeFilter(final ProxyNodeInserter owner,
            final app.reflect.NodeDoubleMap nodeIsInsertedProxy) {
        this.owner = owner;
        this.nodeIsInsertedProxy = nodeIsInsertedProxy;
    }

    public boolean getBool(final Object edge) {
        final app.reflect.Edge e = (app.reflect.Edge) edge;
        // True if either end is an inserted proxy, so an edge between two proxies is also
        // accepted.
        return nodeIsInsertedProxy.getBool(e.source())
                || nodeIsInsertedProxy.getBool(e.target());
    }
}
