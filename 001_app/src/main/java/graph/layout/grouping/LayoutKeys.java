package graph.layout.grouping;

/**
 * Keys of the data providers that a layout reads.
 */
public final class LayoutKeys {

    /**
     * The Insets kept free around the label of a node
     */
    public static final Object LABEL_INSETS = "graph.layout.grouping.LayoutKeys.LABEL_INSETS";

    private LayoutKeys() {
    }
}
