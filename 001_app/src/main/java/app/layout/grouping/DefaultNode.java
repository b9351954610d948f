package app.layout.grouping;

/**
 * Node info created with default settings.
 */
class DefaultNode extends BaseNode {

    /**
     * Creates a new info.
     * @param ctx the layout context.
     * @param key1 the first key.
     * @param key2 the second key.
     */
    DefaultNode(LayoutContext ctx, Object key1, Object key2) {
        // Every DefaultNode gets the same fixed values for the remaining base parameters.
        super(ctx, key1, key2, null, null, 0.0, 1.0, 100);
    }
}
