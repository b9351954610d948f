package app.layout.hierarchy2;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders tables for placing them in the grid by the number of leaf columns (when the tables are
 * stacked one below the other) or leaf rows that they share with the others, fewest first, so that
 * the table with the most is placed last and its sizes stay.
 */
class TreePlacementComparator implements Comparator {

	private final HierarchicalLayouter layouter;

	private final boolean horizontal;

	TreePlacementComparator(HierarchicalLayouter layouter, boolean horizontal) {
		this.layouter = layouter;
		this.horizontal = horizontal;
	}

	public int compare(Object o1, Object o2) {
		return Integer.compare(leafCount(o1), leafCount(o2));
	}

	private int leafCount(Object tree) {
		Map info = horizontal ? HierarchicalLayouter.getForwardInfo(layouter) : HierarchicalLayouter.getBackwardInfo(layouter);
		return ((SubtreeDimensions)info.get(tree)).leaves.size();
	}

}
