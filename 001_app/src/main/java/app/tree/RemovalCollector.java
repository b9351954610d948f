/*
 * Adds each visited record to the given RecordList, so a traversal collects the records to be
 * removed; the graph reference is stored but not read here.
 */
package app.tree;

import app.reflect.Record;
import app.reflect.RecordList;

class RemovalCollector implements NodeVisitor {
    private final PaintBase graph;
    private final RecordList nodesToBeRemoved;

    RemovalCollector(final PaintBase graph,
                     final RecordList nodesToBeRemoved) {
        this.graph = graph;
        this.nodesToBeRemoved = nodesToBeRemoved;
    }

    public void visitNode(final Record node) {
        nodesToBeRemoved.add(node);
    }
}
