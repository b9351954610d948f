package graphlib.layout.grouping;

/**
 * Keys of the data providers that tell how the nodes of a graph are grouped.
 */
public final class LayoutKeys {

    /**
     * Whether a node is a group node.
     */
    public static final Object NODE_FLAGS = "graphlib.layout.grouping.LayoutKeys.NODE_FLAGS";

    /**
     * The id of the group node that holds a node; top level nodes have none.
     */
    public static final Object COORDINATES = "graphlib.layout.grouping.LayoutKeys.COORDINATES";

    /**
     * The id of each node, as the values of {@link #COORDINATES} name it. Without it a node is its
     * own id.
     */
    public static final Object LISTENER = "graphlib.layout.grouping.LayoutKeys.LISTENER";

    private LayoutKeys() {
    }
}
