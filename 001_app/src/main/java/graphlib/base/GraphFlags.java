package graphlib.base;

/**
 * A switch of the layout steps; it stays off unless something sets it.
 */
public final class GraphFlags {

    public static boolean enabled;

    private GraphFlags() {
    }
}
