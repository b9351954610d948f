package app.graph;

import app.reflect.Record;

/**
 * A graph whose nodes have figures.
 */
public interface DiagramGraph {
	Node getNode(Record r);

	boolean isSelected(app.reflect.Vertex v);

	void setSelected(app.reflect.Vertex v, boolean selected);

	/**
	 * Whether the bend of an edge is selected.
	 */
	boolean isSelected(BendPoint b);
}
