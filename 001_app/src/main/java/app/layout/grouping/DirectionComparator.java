package app.layout.grouping;

import app.layout.BendPoint;
import app.layout.BendSide;
import java.util.Comparator;

/**
 * Compares bend points by the side and kind of their bend side.
 */
final class DirectionComparator implements Comparator {

    /** Whether the order of the compared objects is swapped. */
    boolean reversed;

    /**
     * Creates a new comparator.
     */
    DirectionComparator(boolean flag) {
        // When true, the two arguments are swapped, which reverses the resulting order.
        reversed = flag;
    }

    /**
     * Compares two objects and returns a value indicating
     * their difference.
     * @param object1 the first bend point.
     * @param object2 the second bend point.
     * @return an integer capturing the difference.
     */
    public int compare(Object object1, Object object2) {
        BendSide index1, index2;
        if (reversed) {
            index2 = ((BendPoint)object1).getSide();
            index1 = ((BendPoint)object2).getSide();
            if (DebugFlags.ENABLED) {
                index1 = ((BendPoint)object1).getSide();
                index2 = ((BendPoint)object2).getSide();
            }
        } else {
            index1 = ((BendPoint)object1).getSide();
            index2 = ((BendPoint)object2).getSide();
        }

        // Here side1 and side2 hold the kinds, and dir1 and dir2 hold the sides.
        byte side1 = index1.getKind();
        byte side2 = index2.getKind();

        byte dir1 = index1.getSide();
        byte dir2 = index2.getSide();
        // the sides decide first, the kinds only break ties
        if (dir1 == dir2) {
            if (side1 == side2) {
                return 0;
            } else {
                // Kind 64 sorts first, then -128. Two other kinds that differ compare as 0.
                if (side1 == 64) {
                    return -1;
                } else if (side2 == 64) {
                    return 1;
                } else if (side1 == -128) {
                    return -1;
                } else if (side2 == -128) {
                    return 1;
                } else {
                    return 0;
                }
            }
        } else {
            // Side 1 sorts before every other side and side 2 after them. Two different sides that
            // are neither 1 nor 2 compare as 0.
            if (dir1 == 1) {
                return -1;
            } else if (dir1 == 2) {
                return 1;
            } else if (dir2 == 1) {
                return 1;
            } else if (dir2 == 2) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
