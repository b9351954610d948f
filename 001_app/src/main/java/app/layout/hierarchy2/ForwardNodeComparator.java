package app.layout.hierarchy2;

import app.graph.CommandHandler;
import app.reflect.Vertex;
import app.util.NumericComparator;

import java.util.Comparator;

/**
 * Orders nodes from left to right by the centers of their boxes, the coordinate by which the
 * columns of a table take them.
 */
class ForwardNodeComparator implements Comparator {

	private final SubtreeLabels labels;

	private final CommandHandler comp;

	ForwardNodeComparator(HierarchicalLayouter layouter, CommandHandler comp) {
		this(new ForwardLabels(null, null), comp);
	}

	/**
	 * Orders by the coordinate that the labels read
	 */
	ForwardNodeComparator(SubtreeLabels labels, CommandHandler comp) {
		this.labels = labels;
		this.comp = comp;
	}

	public int compare(Object o1, Object o2) {
		return NumericComparator.compare(labels.getCoordinate(comp, (Vertex)o1), labels.getCoordinate(comp, (Vertex)o2));
	}

}
