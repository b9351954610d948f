/*
 * A binary min-heap kept in heap[0..size), with priority and position arrays indexed by node index
 * and a position of -1 for nodes not in the queue. Node indices must be below the node count at
 * construction. Nodes go in with insert, are lowered with decreasePriority and come out with
 * removeMin.
 */
package graph.util.queue;

import graph.base.Graph;
import graph.base.Node;

/**
 * A priority queue of a graph's nodes, the smallest priority first: a binary heap indexed by the
 * node indices, so a node is found and lowered in logarithmic time.
 */
public class SearchState {
    private final Node[] heap;
    private final double[] priority;
    private final int[] position;
    private int size;

    public SearchState(Graph graph) {
        int n = graph.nodeCount();
        heap = new Node[n];
        priority = new double[n];
        position = new int[n];
        // contains relies on -1 to mark a node that is absent.
        java.util.Arrays.fill(position, -1);
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean contains(Node node) {
        return position[node.index()] >= 0;
    }

    /**
     * The node must not already be in the queue, and at most nodeCount nodes fit.
     */
    public void insert(Node node, double p) {
        priority[node.index()] = p;
        heap[size] = node;
        position[node.index()] = size;
        up(size++);
    }

    /**
     * Only moves the node up, so the node must be in the queue and p must not be above its old
     * priority.
     */
    public void decreasePriority(Node node, double p) {
        priority[node.index()] = p;
        up(position[node.index()]);
    }

    /**
     * Must not be called on an empty queue; the last leaf fills the root slot and then sinks.
     */
    public Node removeMin() {
        Node min = heap[0];
        position[min.index()] = -1;
        Node last = heap[--size];
        heap[size] = null;
        if (size > 0) {
            heap[0] = last;
            position[last.index()] = 0;
            down(0);
        }
        return min;
    }

    /**
     * Parents move down into the hole until the node's slot is found, and the node is then written
     * once; a parent of 5 over a node of 3 moves down.
     */
    private void up(int i) {
        Node node = heap[i];
        while (i > 0) {
            int parent = (i - 1) / 2;
            if (priority[heap[parent].index()] <= priority[node.index()]) {
                break;
            }
            place(heap[parent], i);
            i = parent;
        }
        place(node, i);
    }

    private void down(int i) {
        Node node = heap[i];
        while (2 * i + 1 < size) {
            int child = 2 * i + 1;
            // Picks the smaller child, so the smaller one is the one that rises.
            if (child + 1 < size && priority[heap[child + 1].index()] < priority[heap[child].index()]) {
                child++;
            }
            if (priority[heap[child].index()] >= priority[node.index()]) {
                break;
            }
            place(heap[child], i);
            i = child;
        }
        place(node, i);
    }

    private void place(Node node, int i) {
        heap[i] = node;
        position[node.index()] = i;
    }
}
