package app.graph;

import java.util.ArrayList;

/**
 * The bends of an edge's path, from its source to its target.
 */
public class BendList extends ArrayList implements ShapeStyle {

	/**
	 * The bend next to the source.
	 */
	public BendPoint first() {
		return (BendPoint) get(0);
	}
}
