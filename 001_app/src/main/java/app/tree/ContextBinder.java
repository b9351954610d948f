/*
 * Applies the context taken from a tree context to each record group it visits, and sets the same
 * value as a host context on groups that are command handlers.
 */
package app.tree;

import app.graph.CommandHandler;
import app.graph.HostContext;
import app.reflect.RecordGroup;

class ContextBinder implements Action {
    private final TreeContext treeContext;

    ContextBinder(final TreeContext context) {
        treeContext = context;
    }

    public void apply(final RecordGroup group) {
        group.setContext(TreeContext.contextOf(treeContext));
        if (group instanceof CommandHandler)
            ((CommandHandler)group).setContext((HostContext)TreeContext
                .contextOf(treeContext));
    }
}
