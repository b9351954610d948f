package app.tree;

/**
 * The context that a tree binds its groups to.
 */
class TreeContext {

    private final Object context;

    TreeContext(Object context) {
        this.context = context;
    }

    static Object contextOf(TreeContext treeContext) {
        return treeContext.context;
    }
}
