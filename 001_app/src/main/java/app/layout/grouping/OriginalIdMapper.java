package app.layout.grouping;

class OriginalIdMapper extends app.util.EdgeFilter {

    private final NodeIdMapping owner;

    private final app.reflect.ValueReader originalNodeIdKey;

    /**
     * Creates a new <code>OriginalIdMapper</code> instance that returns the
     * value of <code>originalNodeIdKey</code> for a key, or the key itself
     * if there is no such value.
     */
    OriginalIdMapper(final NodeIdMapping owner, final app.reflect.ValueReader originalNodeIdKey) {
        this.owner = owner;
        this.originalNodeIdKey = originalNodeIdKey;
    }

    /**
     * Both the map and its value may be missing; in either case the key itself is returned.
     */
    public Object get(final Object dp) {
        if (originalNodeIdKey != null) {
            if (originalNodeIdKey.get(dp) != null) {
                return originalNodeIdKey.get(dp);
            }
        }

        return dp;
    }
}
