package layout.constraint;

import graph.base.Node;
import graphlib.layout.DvsContext;

import java.util.ArrayList;

/**
 * The node boxes of a layout with a graph that has one node per box, on which the neighbours of
 * the boxes are found. Each pair of neighbours handed to {@link #swap} gets a spring, and the
 * pair is pushed apart to the spring's ideal length, which is longer than their distance while
 * their boxes overlap.
 */
class LayoutGraph
{
    private final LayoutNode[] nodes;
    private final DvsContext context;
    // the springs of the current pass
    private final ArrayList springs = new ArrayList();

    LayoutGraph(LayoutNode[] nodes)
    {
        this.nodes = (LayoutNode[]) nodes.clone();
        context = new DvsContext();
        for (int i = 0; i < nodes.length; i++)
        {
            nodes[i].node = context.createNode();
        }
    }

    /**
     * The boxes in the order of their nodes, in a new array.
     */
    LayoutNode[] getNodes()
    {
        return (LayoutNode[]) nodes.clone();
    }

    int getNodeCount()
    {
        return nodes.length;
    }

    DvsContext getContext()
    {
        return context;
    }

    LayoutNode getLayoutNode(Node node)
    {
        return nodes[node.index()];
    }

    /**
     * Starts a new pass: the springs of the pairs handed over so far are dropped.
     */
    void refresh()
    {
        springs.clear();
    }

    /**
     * Connects a and b by a spring, unless they got one in this pass, and moves them apart along
     * the line through their centers until their distance is the spring's ideal length. A fixed
     * box stays; of two movable boxes each takes half the way.
     */
    void swap(LayoutNode a, LayoutNode b)
    {
        for (int i = 0; i < springs.size(); i++)
        {
            SpringEdge s = (SpringEdge) springs.get(i);
            if (s.getSource() == a && s.getTarget() == b || s.getSource() == b && s.getTarget() == a)
            {
                return;
            }
        }
        SpringEdge spring = new SpringEdge(a, b);
        springs.add(spring);
        spring.updateLength();
        double distance = spring.currentDistance();
        double extra = spring.getIdealLength() - distance;
        if (extra <= 0 || distance == 0 || a.isFixed() && b.isFixed())
        {
            return;
        }
        double shareA = a.isFixed() ? 0 : b.isFixed() ? 1 : 0.5;
        double ux = (b.getX() - a.getX()) / distance;
        double uy = (b.getY() - a.getY()) / distance;
        a.setX(a.getX() - ux * extra * shareA);
        a.setY(a.getY() - uy * extra * shareA);
        b.setX(b.getX() + ux * extra * (1 - shareA));
        b.setY(b.getY() + uy * extra * (1 - shareA));
    }
}
