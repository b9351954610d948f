package app.graph.tree;

import app.reflect.ModelNode;

/**
 * Is handed the nodes of a walk one at a time.
 */
public interface NodeVisitor {

    void visitNode(ModelNode node);
}
