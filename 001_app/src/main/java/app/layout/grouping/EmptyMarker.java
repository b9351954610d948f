package app.layout.grouping;

/**
 * Has no state, and equals is not overridden, so instances differ only by identity.
 */
class EmptyMarker {

    /**
     * Creates a new empty marker.
     */
    EmptyMarker() {
    }
}
