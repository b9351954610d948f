/*
 * Holds a node, its index and its own RandomSource. The source is seeded from the next value of
 * the runner's shared random generator, so the order in which seed nodes are created decides which
 * seed each one receives.
 */
package layout.constraint;

import graph.base.Node;
import graph.util.RandomSource;

class SeedNode {
    private Node node;
    private int index;
    private RandomSource rng;
    private final LayoutRunner runner;

    private SeedNode(LayoutRunner runner, Node node, int index) {
        this.runner = runner;
        this.node = node;
        this.index = index;
        this.rng = new RandomSource(LayoutRunner.getRandom(runner).nextInt());
    }

    public RandomSource getRng() {
        return rng;
    }

    public Node getNode() {
        return node;
    }

    public int getIndex() {
        return index;
    }

    SeedNode(LayoutRunner runner, Node node, int index, LayoutOptions initializer) {
        this(runner, node, index);
    }
}
