package app.layout.hierarchy;

import app.layout.EdgeEnd;
import app.reflect.Edge;

/**
 * Gives the two ends of an edge.
 */
interface EdgeEndResolver {

    EdgeEnd getSourceEnd(Edge edge);

    EdgeEnd getTargetEnd(Edge edge);
}
