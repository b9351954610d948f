package app.graph;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The points of an edge's path, from its source end through its bends to its target end.
 */
public class PointList extends ArrayList {

	public PointList(Collection points) {
		super(points);
	}

	public Object first() {
		return get(firstIndex());
	}

	public Object last() {
		return get(lastIndex());
	}

	public int firstIndex() {
		return 0;
	}

	public int lastIndex() {
		return size() - 1;
	}

	/**
	 * Puts the point at index, in front of the point that was there.
	 */
	public void insertBefore(Object point, int index) {
		add(index, point);
	}

	/**
	 * Puts the point right behind the point at index.
	 */
	public void insertAfter(Object point, int index) {
		add(index + 1, point);
	}
}
