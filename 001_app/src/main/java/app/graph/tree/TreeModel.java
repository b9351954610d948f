package app.graph.tree;

import app.reflect.Vertex;

/**
 * The nesting of a graph's nodes as a renderer reads it.
 */
public interface TreeModel {

	/**
	 * The node that holds the node, or null at the top level.
	 */
	Vertex getParent(Vertex node);
}
