package app.graph;

/**
 * Is handed the elements of a graph one by one.
 */
interface Visitor {

    void visit(app.reflect.Element target);
}
