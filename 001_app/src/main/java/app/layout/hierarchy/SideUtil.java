package app.layout.hierarchy;

/**
 * Sides of a node: top 0, right 1, bottom 2, left 3.
 */
final class SideUtil {

    private SideUtil() {
    }

    /**
     * The side, or the fallback when no side is set (a negative side)
     */
    static int resolve(int side, int fallback) {
        return side < 0 ? fallback : side;
    }
}
