package app.tree;

import app.reflect.Record;

/**
 * Is handed the nodes of a walk one at a time.
 */
interface NodeVisitor {
    void visitNode(Record node);
}
