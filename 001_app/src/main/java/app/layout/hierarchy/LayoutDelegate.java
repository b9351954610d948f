/*
 * Presents the hierarchic layouter as a plain Layouter: canLayout forwards to canLayoutCore and
 * doLayout forwards to doLayoutCore.
 */
package app.layout.hierarchy;

import app.layout.DvsContext;
import app.layout.Layouter;

class LayoutDelegate implements Layouter {
    private final HierarchicLayouter layouter;

    LayoutDelegate(HierarchicLayouter layouter) {
        this.layouter = layouter;
    }

    public boolean canLayout(DvsContext graph) {
        return this.layouter.canLayoutCore(graph);
    }

    public void doLayout(DvsContext graph) {
        this.layouter.doLayoutCore(graph);
    }
}
