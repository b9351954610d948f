/*
 * Implements the view interface by passing each call unchanged to one wrapped view and returning
 * its result.
 */
package app.layout.grouping;

/**
 * Forwards all calls to another view.
 */
class DelegatingView implements ElementView {

    /**
     * Set once in the constructor and never checked for null, so a null delegate fails with a
     * NullPointerException on the first forwarded call.
     */
    private ElementView delegate;

    /**
     * Creates a new <code>DelegatingView</code> instance.
     */
    DelegatingView(final ElementView delegate) {
        this.delegate = delegate;
    }

    public void addEdge(final app.reflect.Edge e) {
        delegate.addEdge(e);
    }

    public app.reflect.EdgeCursor edges() {
        return delegate.edges();
    }

    /**
     * Edge and node arguments are int indices passed through as given, with no range checks here.
     */
    public ViewEntry getSourceEntry(final int edge) {
        return delegate.getSourceEntry(edge);
    }

    public app.reflect.NodeList nodes() {
        return delegate.nodes();
    }

    public ViewEntry getTargetEntry(final int edge) {
        return delegate.getTargetEntry(edge);
    }

    public double getEdgeWeight(final int edge) {
        return delegate.getEdgeWeight(edge);
    }

    public ViewEntry getNodeEntry(final int node) {
        return delegate.getNodeEntry(node);
    }

    public int getNodeIndex(final int node) {
        return delegate.getNodeIndex(node);
    }

}
