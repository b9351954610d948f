package app.graph;

import app.reflect.Graph;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Walks a graph from node to neighbour. Its tasks, the last one first, reach each node once and
 * take each edge from the node that it leaves; a task goes on only while no result waits: the
 * nodes and edges reached wait in results for the caller.
 */
class ConnectorRouter {

	final Graph graph;

	final ArrayList tasks = new ArrayList();

	final ArrayList results = new ArrayList();

	// the nodes and edges reached so far
	final HashSet reached = new HashSet();

	ConnectorRouter(Graph graph) {
		this.graph = graph;
	}
}
