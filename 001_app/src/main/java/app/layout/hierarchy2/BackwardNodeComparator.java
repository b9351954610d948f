package app.layout.hierarchy2;

import app.graph.CommandHandler;

/**
 * Orders nodes from top to bottom by the centers of their boxes, the coordinate by which the rows
 * of a table take them.
 */
class BackwardNodeComparator extends ForwardNodeComparator {

	BackwardNodeComparator(HierarchicalLayouter layouter, CommandHandler comp) {
		super(new BackwardLabels(null, null), comp);
	}

}
