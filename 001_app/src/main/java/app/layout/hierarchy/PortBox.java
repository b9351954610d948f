package app.layout.hierarchy;

import java.util.ArrayList;
import java.util.List;

/**
 * A box on one side of a node (top 0, right 1, bottom 2, left 3) through which edges reach the
 * node: it starts at the corner (x, y), reaches length along the side and spans span of it, and
 * its edges are routed at position from the side, at least spacing from other routes.
 */
public class PortBox {

    public double x;

    public double y;

    public final int side;

    /**
     * Whether the box sits on the corner where the next side begins
     */
    public final boolean corner;

    public double position;

    public double spacing;

    public double length;

    public double span;

    public List edges = new ArrayList();

    public PortBox(double x, double y, int side, boolean corner) {
        this.x = x;
        this.y = y;
        this.side = side;
        this.corner = corner;
    }

    /**
     * Shrinks the span to fit the length
     */
    public void relax() {
        span = Math.min(span, length);
    }

    public double getLength() {
        return length;
    }

    public double getSpan() {
        return span;
    }

    public void moveTo(double position) {
        this.position = position;
    }
}
