/*
 * Evaluates by resolving the host's current target and applying the stored model edge to it in the
 * given graph, through static ControllerHost helpers.
 */
package app.graph;

import app.reflect.Edge;
import app.reflect.Graph;

class ModelBindingAction extends ModelBinding {
  ModelBindingAction(ControllerHost host, Edge model) {
    super(host);
    this.owner = host;
    this.model = model;
  }

  Object evaluate(Graph graph) {
    ControllerHost host = owner;
    Object src = ControllerHost.getTarget(owner);

    return ControllerHost.apply(host, src, model, graph);
  }

  private final Edge model;
  private final ControllerHost owner;
}
