package app.layout.hierarchy2;

import app.graph.CommandHandler;
import app.util.NumericComparator;

import java.util.Comparator;

/**
 * Orders tables by where their table nodes lie: from top to bottom when the tables are stacked
 * one below the other, else from left to right.
 */
class TreeOrderComparator implements Comparator {

	private final boolean horizontal;

	private final TreeDecomposition decomposition;

	private final CommandHandler comp;

	TreeOrderComparator(boolean horizontal, TreeDecomposition decomposition, CommandHandler comp) {
		this.horizontal = horizontal;
		this.decomposition = decomposition;
		this.comp = comp;
	}

	public int compare(Object o1, Object o2) {
		return NumericComparator.compare(coordinate((RootedTree)o1), coordinate((RootedTree)o2));
	}

	private double coordinate(RootedTree tree) {
		app.graph.Node box = comp.getBox(decomposition.getRoot(tree));
		return horizontal ? box.getY() : box.getX();
	}

}
