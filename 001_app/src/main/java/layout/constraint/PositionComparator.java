package layout.constraint;

import java.util.Comparator;

/**
 * Compares layout nodes by their x and then by their y position.
 */
class PositionComparator implements Comparator {
    /**
     * @see Comparator#compare
     */
    public int compare(Object a, Object b) {
        LayoutNode na = (LayoutNode) a;
        LayoutNode nb = (LayoutNode) b;
        // Orders by x, then by y; nodes at the same point compare equal.
        if (na.getX() < nb.getX())
            return -1;
        if (na.getX() > nb.getX())
            return 1;
        if (na.getY() < nb.getY())
            return -1;
        if (na.getY() > nb.getY())
            return 1;
        return 0;
    }
}
