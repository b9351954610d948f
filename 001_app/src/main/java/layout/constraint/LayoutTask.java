/*
 * Runs one force step on a shared layout state and keeps the resulting force magnitude as its
 * energy. The seed is drawn once at construction, so every run of the same task replays the same
 * random sequence.
 */
package layout.constraint;

import graphlib.util.SeededRandom;

class LayoutTask implements Runnable
{
    private final ForceLayout forceLayout;
    private LayoutState layoutData;
    private Vector3 stats;
    private double energy;
    private int seed;

    public LayoutTask(ForceLayout layout, LayoutState state)
    {
        forceLayout = layout;
        stats = new Vector3();
        layoutData = state;
        seed = ForceLayout.rng(layout).nextInt();
    }

    public void setLayoutData(LayoutState state)
    {
        layoutData = state;
    }

    public LayoutState getLayoutData()
    {
        return layoutData;
    }

    public double getEnergy()
    {
        return energy;
    }

    public void run()
    {
        // A fresh touched array, sized by the node count, is made per run, so the force passes
        // start with no node marked.
        layoutIteration(new boolean[ForceLayout.getGraph(forceLayout).getNodeCount()], new SeededRandom(seed));
    }

    public void layoutIteration(boolean[] touched, SeededRandom rng)
    {
        final boolean TRACE = LayoutContext.TRACE;

        // The sum is kept in the state's own force vector, so it must be zeroed before any pass
        // adds to it.
        Vector3 totalForce = layoutData.force;
        totalForce.vx = 0.0;
        totalForce.vy = 0.0;
        totalForce.vz = 0.0;
        // The condition reads as (mode not 1 and not 3) or fixed; in modes 1 and 3, a state that
        // is not fixed skips placement, forces and cooling.
        if (ForceLayout.getMode(forceLayout) != 1 && ForceLayout.getMode(forceLayout) != 3 || layoutData.fixed)
        {
            ForceLayout.initialPlacement(forceLayout, layoutData, totalForce, rng);
            ForceLayout.applyForces(forceLayout, layoutData, totalForce);
            if (!ForceLayout.isFrozen(forceLayout))
            {
                ForceLayout.applyCooling(forceLayout, layoutData, totalForce);
            }
        }

        // When the layout is triangulated, the full attraction and repulsion passes run; otherwise
        // attraction comes only from the primary set and repulsion only from the secondary set.
        if (ForceLayout.isTriangulated(forceLayout))
        {
            ForceLayout.applyAttraction(forceLayout, layoutData, totalForce, touched);
            ForceLayout.applyRepulsion(forceLayout, layoutData, totalForce, touched, stats);
            if (TRACE)
            {
                ForceLayout.applyAttractionFrom(forceLayout, ForceLayout.getPrimarySet(forceLayout), layoutData, totalForce, touched);
                ForceLayout.applyRepulsionFrom(forceLayout, ForceLayout.getSecondarySet(forceLayout), layoutData, totalForce, touched, stats);
            }
        }
        else
        {
            ForceLayout.applyAttractionFrom(forceLayout, ForceLayout.getPrimarySet(forceLayout), layoutData, totalForce, touched);
            ForceLayout.applyRepulsionFrom(forceLayout, ForceLayout.getSecondarySet(forceLayout), layoutData, totalForce, touched, stats);
        }
        // Energy is the force's length, for example 5 for (3, 4, 0), and it is reported to the
        // layout with the state and the force.
        energy = totalForce.length();
        forceLayout.notifyStep(layoutData, totalForce, energy);
    }
}
