/*
 * Pairs a node with its box and a moved flag, and hands out the same box both through the
 * RectProvider method getRect and through getBounds, which only delegates to it.
 */
package layout.constraint;

import graph.base.Node;
import graph.geom.RectBounds;
import graph.geom.RectProvider;

/**
 * The box of a node and whether the node was moved.
 */
class ClassRegistry implements RectProvider
{
    private final Node node;
    private final RectBounds bounds;
    /**
     * Set once by the constructor; the class never changes it.
     */
    private final boolean moved;

    ClassRegistry(Node node, RectBounds bounds, boolean moved)
    {
        this.node = node;
        this.bounds = bounds;
        this.moved = moved;
    }

    public RectBounds getRect()
    {
        return bounds;
    }

    RectBounds getBounds()
    {
        return getRect();
    }

    boolean isMoved()
    {
        return moved;
    }

    Node getNode()
    {
        return node;
    }
}
