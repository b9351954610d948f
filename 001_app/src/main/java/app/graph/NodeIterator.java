/*
 * Queues a node step and a check step for each vertex into the owner's step list, pausing whenever
 * the owner has pending work.
 */
package app.graph;

import app.reflect.Vertex;

import java.util.ArrayList;

class NodeIterator implements IncrementalTask {

    private final ArrayList nodes;
    /**
     * Kept across calls, so a paused advance resumes at the same vertex.
     */
    private int index = 0;
    private final GroupBuilder owner;

    NodeIterator(final GroupBuilder owner, final ArrayList nodes) {
        this.owner = owner;
        this.nodes = nodes;
    }

    @Override
    public boolean advance() {
        boolean added = false;
        final int total = this.nodes.size();
        for (; this.index < total; ++this.index) {
            if (this.owner.pending.isEmpty()) {
                final Vertex o = (Vertex) this.nodes.get(this.index);
                final NodeStep fa = new NodeStep(this.owner, o);
                this.owner.steps.add(fa);
                if (added == false) {
                    added = true;
                }
                final NodeCheckStep sf = new NodeCheckStep(this.owner, o);
                final int idx = this.owner.steps.size();
                this.owner.steps.add(sf);
                // A check step that finishes at once is removed, then the node step too if it also
                // finishes.
                if (sf.advance()) {
                    this.owner.steps.remove(idx);
                    if (this.owner.pending.isEmpty() && fa.advance()) {
                        this.owner.steps.remove(this.owner.steps.size() - 1);
                        added = false;
                    }
                }
            } else {
                break;
            }
        }
        // True once all vertices are consumed and no step queued this call stays flagged; an empty
        // list returns true.
        return (this.index > (total - 1)) && !added;
    }
}
