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
}
