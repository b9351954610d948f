package graph.layout.sweep.core;

import tree.layout.LayoutOptions;

/**
 * The settings of the tree layout that a FileOptions runs.
 */
public class LayoutSettings extends LayoutOptions {

    /**
     * The same as setDefaultKind: the placer kind of the nodes that have none of their own
     */
    public void setMode(byte mode) {
        setDefaultKind(mode);
    }
}
