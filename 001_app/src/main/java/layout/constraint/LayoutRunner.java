package layout.constraint;

import graph.base.Node;
import graphlib.util.SeededRandom;

import java.util.Random;

/**
 * Runs the iterations of a {@link ForceLayout}, one {@link LayoutTask} per node, either for a
 * single node or for all nodes starting at a seed node.
 */
final class LayoutRunner
{
    private final ForceLayout layout;
    private final LayoutTask[] tasks;
    private final Node[] seedNodes;

    LayoutRunner(ForceLayout layout, Node[] seedNodes)
    {
        this.layout = layout;
        this.seedNodes = seedNodes;
        tasks = new LayoutTask[ForceLayout.getGraph(layout).getNodeCount()];
        for (int i = 0; i < tasks.length; i++)
        {
            tasks[i] = new LayoutTask(layout, ForceLayout.stateOf(layout, i));
        }
    }

    static Node[] getSeedNodes(LayoutRunner runner)
    {
        return runner.seedNodes;
    }

    /**
     * The random numbers of the layout.
     */
    static Random getRandom(LayoutRunner runner)
    {
        return ForceLayout.rng(runner.layout);
    }

    /**
     * Runs one iteration for the node with the index.
     */
    static void runIteration(LayoutRunner runner, int nodeIndex)
    {
        runner.tasks[nodeIndex].run();
    }

    /**
     * Runs one iteration for every node, starting at the seed's node and going on to higher
     * indices when ascending, else to lower ones, wrapping around; the iterations draw from the
     * seed's random numbers.
     */
    static void runSeed(LayoutRunner runner, boolean ascending, SeedNode seed)
    {
        int n = runner.tasks.length;
        SeededRandom rng = seed.getRng();
        for (int k = 0; k < n; k++)
        {
            int i = ascending ? (seed.getNode().index() + k) % n : (seed.getNode().index() - k + n) % n;
            runner.tasks[i].layoutIteration(new boolean[n], rng);
        }
    }
}
