/*
 * Visitor that appends every visited node to the list given at construction, in visit order,
 * keeping duplicates.
 */
package app.graph;

import app.reflect.ModelNode;
import app.graph.tree.NodeVisitor;

import java.util.ArrayList;

/**
 * Collects visited nodes into a list.
 */
class NodeCollector implements NodeVisitor {

    private final GraphSelection selection;
    private final ArrayList nodes;

    NodeCollector(GraphSelection selection, ArrayList nodes) {
        this.selection = selection;
        this.nodes = nodes;
    }

    public void visitNode(ModelNode node) {
        // The list is shared with the caller, so the results appear there directly.
        nodes.add(node);
    }
}
