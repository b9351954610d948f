/*
 * Runnable that builds its seed node at construction, from the runner's seed array at the given
 * index, and on run hands that node and the ascending flag to the runner; the index must lie
 * within that array.
 */
package layout.constraint;

class DelayedTask implements Runnable
{
    private final LayoutRunner runner;
    private boolean ascending;
    private SeedNode task;

    private DelayedTask(LayoutRunner runner, int threadRank, boolean ascending, int index)
    {
        this.runner = runner;
        this.ascending = ascending;
        task = new SeedNode(runner, LayoutRunner.getSeedNodes(runner)[index], threadRank, null);
    }

    public void run()
    {
        LayoutRunner.runSeed(runner, ascending, task);
    }

    DelayedTask(LayoutRunner runner, int threadRank, boolean ascending, int index, RunnerAccess access)
    {
        this(runner, threadRank, ascending, index);
    }
}
