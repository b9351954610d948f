package app.graph;

import app.reflect.Edge;
import app.reflect.Graph;

/**
 * Hosts a controller: the target that the controller works on, and the latest layout change that
 * reached it.
 */
class ControllerHost {

    private final Object target;

    private LayoutChangeEvent layoutChange;

    ControllerHost(Object target) {
        this.target = target;
    }

    static void handleLayoutChange(ControllerHost host, LayoutChangeEvent event) {
        host.layoutChange = event;
    }

    static Object getTarget(ControllerHost host) {
        return host.target;
    }

    /**
     * The node that the edge model leads to from the source, when the edge belongs to the graph;
     * else null.
     */
    static Object apply(ControllerHost host, Object source, Edge model, Graph graph) {
        if (!graph.contains(model)) {
            return null;
        }
        return model.opposite((graph.base.Node) source);
    }
}
