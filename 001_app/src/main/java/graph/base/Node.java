package graph.base;

import app.reflect.Edge;

/**
 * A node of a graph, numbered from 0 by its position, with the edges that leave and enter it.
 */
public interface Node {

    int index();

    Edge firstOut();

    Edge firstIn();
}
