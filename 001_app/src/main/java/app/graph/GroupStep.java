package app.graph;

import java.util.ArrayList;

/**
 * The steps of a group of nodes: a node step and a check step for each node, one node at a time.
 */
final class GroupStep extends NodeIterator {
	GroupStep(Grouper grouper, ArrayList nodes) {
		super(grouper, nodes);
	}
}
