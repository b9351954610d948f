/*
 * Map key pairing a location with an edge status; equals and hashCode compare both, but the
 * location is kept only for a strict status.
 */
package app.layout.grouping;

import app.geom.Location;
import app.layout.EdgeStatus;

class CacheKey {
    private final Location context;
    private final EdgeStatus state;
    /**
     * Replaces a null status, so equals and hashCode can call state methods without a null check.
     */
    private static final EdgeStatus DEFAULT_STATE = EdgeStatus.create((byte)0);

    CacheKey(Location context, EdgeStatus state) {
        // Keys with the same non-strict status are equal whatever their location.
        this.context = state != null && state.isStrict() ? context : null;
        this.state = state == null ? DEFAULT_STATE : state;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || this.getClass() != o.getClass()) {
            return false;
        }
        CacheKey that = (CacheKey)o;
        if(this.context != null ? !this.context.equals(that.context) : that.context != null) {
            return false;
        }
        return this.state.equals(that.state);
    }

    public int hashCode() {
        int result = this.context != null ? this.context.hashCode() : 0;
        result = 31 * result + this.state.hashCode();
        return result;
    }
}
