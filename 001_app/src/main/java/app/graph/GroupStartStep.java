package app.graph;

import app.reflect.GraphNode;

/**
 * Takes a node of the group in, as a node step does.
 */
final class GroupStartStep extends NodeStep {
	GroupStartStep(Grouper grouper, GraphNode node) {
		super(grouper, node);
	}
}
