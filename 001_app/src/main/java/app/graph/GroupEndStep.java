package app.graph;

import app.reflect.GraphNode;

/**
 * Checks a node of the group, as a check step does: its edges from visited nodes are visited.
 */
final class GroupEndStep extends NodeCheckStep {
	GroupEndStep(Grouper grouper, GraphNode node) {
		super(grouper, node);
	}
}
