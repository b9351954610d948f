package app.layout.grouping;

/**
 * This map filter returns the value from a primary map if a value exists or
 * else it collects from a second map
 */
final class PrimaryFallbackFilter extends app.util.EdgeFilter {

    private app.reflect.ValueReader fallback;
    private app.reflect.ValueStore primary;

    /**
     * Initialize a new <code>PrimaryFallbackFilter</code> instance that falls
     * back to <code>source</code> for keys without a value of their own.
     */
    private PrimaryFallbackFilter(final app.reflect.ValueReader source) {
        fallback = source;
        primary = app.util.Maps.createStore();
    }

    /**
     * Stores the specified <code>value</code> for the specified
     * <code>key</code> in this filter.
     * @param key The key of the entity whose value should be set.
     * @param value The value for the entity.
     */
    public void set(final Object key, final FormatDescriptor value) {
        primary.set(key, value);
    }

    /**
     * Returns the value for the specified <code>key</code>, taken from this
     * filter or else from the fallback.
     * This method returns <code>null</code> if that value is not a
     * <code>FormatDescriptor</code>.
     * @param key The key of the entity whose value should be returned.
     * @return the value of the specified entity or <code>null</code>.
     */
    public Object get(final Object key) {
        // A stored null counts as absent, so null cannot hide a fallback value.
        final Object result =
                primary.get(key) != null
                    ? primary.get(key) : fallback.get(key);
        // Fallback values of any other type are hidden as null.
        return result instanceof FormatDescriptor ? result : null;
    }

    /**
     * Package-level entry to the private constructor; the tag only selects this overload.
     */
    PrimaryFallbackFilter(final app.reflect.ValueReader source, final FilterAccessTag tag) {
        this(source);
    }

}
