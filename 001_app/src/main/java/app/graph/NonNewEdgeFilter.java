/*
 * An edge filter that accepts an edge only when neither its source nor its target is in the given
 * set of new nodes.
 */
package app.graph;

import app.util.EdgeFilter;
import app.reflect.Edge;
import java.util.HashSet;

class NonNewEdgeFilter extends EdgeFilter
{
	private final NewEdgeClassifier classifier;
	private final HashSet isNewNode;

	NonNewEdgeFilter(NewEdgeClassifier ec, HashSet allNewNodes)
	{
		classifier = ec;
		isNewNode = allNewNodes;
	}

	public boolean getBool(Object o)
	{
		final Edge edge = (Edge) o;
		return !isNewNode.contains(edge.getSource()) && !isNewNode.contains(edge.getTarget());
	}
}
