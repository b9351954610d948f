package app.layout.grouping;

/**
 * Maps each object to itself.
 */
class ObjectIdentity extends app.util.EdgeFilter {

    /**
     * Stored but not read by this class.
     */
    private final NodeIdMapping owner;

    /**
     * Creates a new <code>ObjectIdentity</code> instance.
     */
    ObjectIdentity(final NodeIdMapping owner) {
        this.owner = owner;
    }

    /**
     * Returns the <code>obj</code> argument.
     * 
     * @param obj the entity object.
     * @return the <code>obj</code> argument.
     */
    public Object get(final Object obj) {
        return obj;
    }
}
