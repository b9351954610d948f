package graph.paths;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.ListCursor;
import app.reflect.Record;
import app.reflect.ValueAccessor;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Finds edges whose reversal leaves a graph without directed cycles.
 */
public final class CycleBreaker {

    private CycleBreaker() {
    }

    /**
     * Marks true the back edges of a depth-first search from the nodes in their order: the edges
     * that lead to a node whose search has not ended yet, self-loops among them. Reversing them
     * breaks every cycle; the other edges are left unmarked.
     */
    public static void markReversedEdges(Graph graph, ValueAccessor reversed) {
        // 0 not reached, 1 searched from now, 2 done
        int[] state = new int[graph.nodeCount()];
        Deque stack = new ArrayDeque();
        for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
            Record start = c.currentRecord();
            if (state[start.index()] != 0) {
                continue;
            }
            state[start.index()] = 1;
            stack.push(new Object[] {start, start.firstOut()});
            while (!stack.isEmpty()) {
                Object[] top = (Object[]) stack.peek();
                Edge e = (Edge) top[1];
                if (e == null) {
                    state[((Record) top[0]).index()] = 2;
                    stack.pop();
                    continue;
                }
                top[1] = e.nextOut();
                Record w = e.head();
                if (state[w.index()] == 1) {
                    reversed.setBool(e, true);
                } else if (state[w.index()] == 0) {
                    state[w.index()] = 1;
                    stack.push(new Object[] {w, w.firstOut()});
                }
            }
        }
    }
}
