package app.graph;

import app.reflect.Edge;
import app.reflect.Vertex;

/**
 * Is told the steps of a level-by-level walk from a set of roots. Returning false from visitNode
 * or endLevel stops the walk.
 */
interface TraversalVisitor {

    void visitRoot(Vertex root);

    void beginLevel(int depth);

    /**
     * The walk went from node along edge to other.
     */
    void visitEdge(Vertex node, Edge edge, Vertex other, int depth);

    /**
     * other is reached for the first time, from node along edge.
     */
    boolean visitNode(Vertex node, Edge edge, Vertex other, int depth);

    boolean endLevel(int depth);
}
