package app.graph;

import app.reflect.Record;

/**
 * A graph whose nodes have figures.
 */
public interface DiagramGraph {
	Node getNode(Record r);
}
