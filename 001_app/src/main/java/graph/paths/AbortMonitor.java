package graph.paths;

import app.reflect.Graph;
import app.reflect.ValueReader;

/**
 * Tells a long computation on a graph when its time is up.
 */
public class AbortMonitor {

    /**
     * The key under which a graph provides the monitor of its computations: the provider gives it
     * for the graph
     */
    public static final Object KEY = "graph.paths.AbortMonitor.KEY";

    private final long deadline;

    /**
     * A monitor whose time is up the given number of milliseconds from now
     */
    public AbortMonitor(long millis) {
        long now = System.currentTimeMillis();
        deadline = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis;
    }

    /**
     * The monitor that the graph provides under KEY, or one whose time is never up
     */
    public static AbortMonitor forGraph(Graph graph) {
        ValueReader provider = graph.getDataProvider(KEY);
        return provider != null ? (AbortMonitor) provider.get(graph) : new AbortMonitor(Long.MAX_VALUE);
    }

    /**
     * Whether the time is up
     */
    public boolean checkAborted() {
        return System.currentTimeMillis() > deadline;
    }
}
