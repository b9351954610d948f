package layout.constraint;

import app.geom.Location;
import app.geom.Size;
import app.reflect.Edge;
import app.reflect.Record;
import app.reflect.ValueReader;
import graph.base.Node;
import graph.geom.RectBounds;
import graphlib.layout.DvsContext;
import graphlib.util.SeededRandom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

/**
 * A force-directed layout: nodes joined by an edge pull each other to the ideal length as springs
 * do, other nodes push each other away, and a weak gravity pulls every node toward the center of all. Each node moves at most its
 * temperature per step, and the temperature cools down from step to step. Nodes that
 * {@link MovableNodeFilter} reports as fixed stay where they are.
 */
final class ForceLayout
{
    // the share of the distance to the center that gravity pulls a node per step
    private static final double GRAVITY = 0.05;
    // the factor that cools the temperature of a node per step
    private static final double COOLING = 0.95;

    private final DvsContext graph;
    private final Random random;
    private final LayoutState[] states;
    private final double idealLength;

    /**
     * Modes 1 and 3 go on from the current positions: there is no random start, gravity or
     * cooling for movable nodes.
     */
    int mode;

    /**
     * Whether the temperatures keep their values.
     */
    boolean frozen;

    /**
     * Whether the edges of the graph give the attracting nodes; otherwise the nodes of the primary
     * set attract and those of the secondary set repel.
     */
    boolean triangulated = true;

    Collection primarySet = new ArrayList();
    Collection secondarySet = new ArrayList();

    /**
     * @param idealLength the distance at which attraction and repulsion of two neighbours cancel;
     *                    it is also the start temperature of every node
     */
    ForceLayout(LayoutContext context, DvsContext graph, long seed, double idealLength)
    {
        this.graph = graph;
        this.random = new Random(seed);
        this.idealLength = idealLength;
        ValueReader fixed = new MovableNodeFilter(context, graph);
        Record[] nodes = graph.nodeArray();
        states = new LayoutState[nodes.length];
        for (int i = 0; i < nodes.length; i++)
        {
            Location center = graph.getCenter(nodes[i]);
            Size size = graph.getSize(nodes[i]);
            states[i] = new LayoutState(nodes[i], center.x, center.y, size.width(), size.height(),
                fixed.getBool(nodes[i]), idealLength);
        }
    }

    static Random rng(ForceLayout layout)
    {
        return layout.random;
    }

    static DvsContext getGraph(ForceLayout layout)
    {
        return layout.graph;
    }

    static int getMode(ForceLayout layout)
    {
        return layout.mode;
    }

    static boolean isFrozen(ForceLayout layout)
    {
        return layout.frozen;
    }

    static boolean isTriangulated(ForceLayout layout)
    {
        return layout.triangulated;
    }

    static Collection getPrimarySet(ForceLayout layout)
    {
        return layout.primarySet;
    }

    static Collection getSecondarySet(ForceLayout layout)
    {
        return layout.secondarySet;
    }

    /**
     * The state of the node with the index.
     */
    static LayoutState stateOf(ForceLayout layout, int nodeIndex)
    {
        return layout.states[nodeIndex];
    }

    /**
     * Puts a movable node that has no start position yet at a random point of a square that
     * leaves room for all nodes.
     */
    static void initialPlacement(ForceLayout layout, LayoutState state, Vector3 force, SeededRandom rng)
    {
        if (state.placed || state.isFixed())
        {
            return;
        }
        double side = layout.idealLength * Math.sqrt(layout.states.length);
        state.setX(rng.nextDouble() * side);
        state.setY(rng.nextDouble() * side);
        state.placed = true;
    }

    /**
     * Adds the gravity toward the center of all nodes.
     */
    static void applyForces(ForceLayout layout, LayoutState state, Vector3 force)
    {
        double cx = 0;
        double cy = 0;
        for (int i = 0; i < layout.states.length; i++)
        {
            cx += layout.states[i].getX();
            cy += layout.states[i].getY();
        }
        cx /= layout.states.length;
        cy /= layout.states.length;
        force.vx += (cx - state.getX()) * GRAVITY;
        force.vy += (cy - state.getY()) * GRAVITY;
    }

    /**
     * Lowers the temperature of the node, so that its later steps get shorter.
     */
    static void applyCooling(ForceLayout layout, LayoutState state, Vector3 force)
    {
        state.temperature *= COOLING;
    }

    /**
     * Adds the pull of the neighbours of the node along its edges.
     */
    static void applyAttraction(ForceLayout layout, LayoutState state, Vector3 force, boolean[] touched)
    {
        ArrayList neighbours = new ArrayList();
        for (Edge e = state.getNode().firstOut(); e != null; e = e.nextOut())
        {
            neighbours.add(e.getTarget());
        }
        for (Edge e = state.getNode().firstIn(); e != null; e = e.nextIn())
        {
            neighbours.add(e.getSource());
        }
        applyAttractionFrom(layout, neighbours, state, force, touched);
    }

    /**
     * Adds the repulsion of all nodes that no force of this iteration took part in yet.
     */
    static void applyRepulsion(ForceLayout layout, LayoutState state, Vector3 force, boolean[] touched, Vector3 stats)
    {
        ArrayList all = new ArrayList();
        for (int i = 0; i < layout.states.length; i++)
        {
            all.add(layout.states[i].getNode());
        }
        applyRepulsionFrom(layout, all, state, force, touched, stats);
    }

    /**
     * Adds the pull of the nodes of the set as of springs of the ideal length: the square of the
     * distance divided by the ideal length, less the repulsion, so that it vanishes at the ideal
     * length. A node counts once per iteration and is marked in touched, so that it does not repel
     * as well. Nodes at the same place do not act.
     */
    static void applyAttractionFrom(ForceLayout layout, Collection nodes, LayoutState state, Vector3 force, boolean[] touched)
    {
        for (Iterator it = nodes.iterator(); it.hasNext(); )
        {
            LayoutState other = layout.states[((Node) it.next()).index()];
            if (other == state || touched[other.getNode().index()])
            {
                continue;
            }
            touched[other.getNode().index()] = true;
            double dx = other.getX() - state.getX();
            double dy = other.getY() - state.getY();
            double d = Math.sqrt(dx * dx + dy * dy);
            if (d == 0)
            {
                continue;
            }
            double f = d / layout.idealLength - layout.idealLength * layout.idealLength / (d * d);
            force.vx += dx * f;
            force.vy += dy * f;
        }
    }

    /**
     * Adds the repulsion of the nodes of the set: the square of the ideal length divided by the
     * distance. A node counts once per iteration and is marked in touched; stats sums up the
     * repulsion and counts the repelling nodes in vz. Nodes at the same place do not repel.
     */
    static void applyRepulsionFrom(ForceLayout layout, Collection nodes, LayoutState state, Vector3 force, boolean[] touched,
        Vector3 stats)
    {
        for (Iterator it = nodes.iterator(); it.hasNext(); )
        {
            LayoutState other = layout.states[((Node) it.next()).index()];
            if (other == state || touched[other.getNode().index()])
            {
                continue;
            }
            touched[other.getNode().index()] = true;
            double dx = state.getX() - other.getX();
            double dy = state.getY() - other.getY();
            double d2 = dx * dx + dy * dy;
            if (d2 == 0)
            {
                continue;
            }
            double fx = dx * layout.idealLength * layout.idealLength / d2;
            double fy = dy * layout.idealLength * layout.idealLength / d2;
            force.vx += fx;
            force.vy += fy;
            stats.vx += fx;
            stats.vy += fy;
            stats.vz++;
        }
    }

    /**
     * Moves a movable node along the force, at most by its temperature, and puts its box there.
     */
    void notifyStep(LayoutState state, Vector3 force, double energy)
    {
        if (state.isFixed() || energy == 0)
        {
            return;
        }
        double step = Math.min(energy, state.temperature);
        state.setX(state.getX() + force.vx / energy * step);
        state.setY(state.getY() + force.vy / energy * step);
        RectBounds box = state.getRect();
        graph.setLocation(state.getNode(), box.getX(), box.getY());
    }
}
