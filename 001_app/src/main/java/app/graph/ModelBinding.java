package app.graph;

import app.reflect.Graph;

/**
 * A value of a controller host that is worked out within a graph.
 */
abstract class ModelBinding {

    ModelBinding(ControllerHost host) {
    }

    abstract Object evaluate(Graph graph);
}
