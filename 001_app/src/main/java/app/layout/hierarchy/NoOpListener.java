package app.layout.hierarchy;

import app.layout.DvsContext;
import app.layout.listener.NodeListener;
import app.reflect.Node;

/**
 * Node listener that does nothing, for callers that need a listener instance.
 */
class NoOpListener implements NodeListener {
    private final LayoutAdapter owner;

    NoOpListener(LayoutAdapter owner) {
        this.owner = owner;
    }

    public void onNode(DvsContext graph, Node node) {
    }
}
