package layout.constraint;

import app.reflect.Record;
import graph.geom.RectBounds;
import graph.geom.RectProvider;

/**
 * A node box of the layout, given by its center and size, and whether it may move.
 */
class LayoutNode implements RectProvider
{
    private double x;
    private double y;
    private final double width;
    private final double height;
    final boolean fixed;

    // the node of the layout graph that stands for this box
    Record node;

    LayoutNode(double x, double y, double width, double height, boolean fixed)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    double getX()
    {
        return x;
    }

    double getY()
    {
        return y;
    }

    void setX(double x)
    {
        this.x = x;
    }

    void setY(double y)
    {
        this.y = y;
    }

    double getWidth()
    {
        return width;
    }

    double getHeight()
    {
        return height;
    }

    boolean isFixed()
    {
        return fixed;
    }

    Record getNode()
    {
        return node;
    }

    /**
     * The box as it is now.
     */
    public RectBounds getRect()
    {
        return new RectBounds(x - width / 2.0, y - height / 2.0, width, height);
    }

    /**
     * Whether the boxes of a and b share inner points.
     */
    static boolean overlaps(LayoutNode a, LayoutNode b)
    {
        return Math.abs(a.x - b.x) < (a.width + b.width) / 2.0
            && Math.abs(a.y - b.y) < (a.height + b.height) / 2.0;
    }

    static boolean crosses(LayoutNode a, LayoutNode b)
    {
        return overlaps(a, b);
    }
}
