package layout.constraint;

import java.awt.Rectangle;

/**
 * How overlapping boxes are told apart: mode 0 separates two boxes along the axis of their
 * thinner overlap, mode 1 along the axis where their centers lie further apart, and any other
 * mode like 0, except for boxes that cross (see {@link #prefersXSeparation}), which are measured
 * by the distance that frees one from the other.
 */
class OverlapLayout
{
    private final int mode;

    OverlapLayout(int mode)
    {
        this.mode = mode;
    }

    static int getMode(OverlapLayout layout)
    {
        return layout.mode;
    }

    /**
     * Whether a crosses b: a is at least as wide and at most as high as b, so that their overlap
     * is as wide as b and as high as a whatever it takes to part them.
     */
    static boolean prefersXSeparation(Rectangle a, Rectangle b)
    {
        return a.width >= b.width && a.height <= b.height;
    }
}
