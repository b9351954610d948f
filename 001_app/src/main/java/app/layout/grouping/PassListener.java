/*
 * Declares the hooks that one grouping pass calls: pair and node tests, applying and clearing
 * state against an EdgeIndex, a pass over layers, applying two index arrays, and building a
 * comparator from point lists.
 */
package app.layout.grouping;

import app.reflect.Graph;
import graph.base.Node;
import app.reflect.Point;
import java.util.Comparator;

interface PassListener {
    boolean matchesPair(Graph graph, Node first, Node second);

    boolean matchesNode(Graph graph, Node node);

    void applyState(Graph graph, EdgeIndex edgeIndex, boolean flag);

    void reset();

    void clearState(Graph graph, EdgeIndex edgeIndex, boolean flag);

    void apply(Graph graph, NodeCollection layers, EdgeIndex edgeIndex);

    void applyIndices(Graph graph, int[] first, int[] second);

    Comparator buildComparators(Graph graph, Point[] lists, int[] indices, boolean flag);
}
