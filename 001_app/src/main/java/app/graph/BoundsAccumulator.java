/*
 * Grows a caller-supplied rectangle so it encloses every line visited, and the caller reads the
 * union afterwards.
 */
package app.graph;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class BoundsAccumulator implements LineVisitor {
    private final Rectangle2D bounds;
    private final LineSource owner;

    BoundsAccumulator(final LineSource owner, final Rectangle2D r) {
        this.owner = owner;
        this.bounds = r;
    }

    @Override
    public void visit(final Line2D line) {
        // an empty (negative) rectangle is replaced by the first line's frame
        if ((this.bounds.getWidth() < 0) || (this.bounds.getHeight() < 0)) {
            // The frame takes the minimum and maximum of both ends, so a line from (5,8) to (1,2)
            // gives x 1, y 2, width 4, height 6.
            this.bounds.setFrameFromDiagonal(line.getX1(), line.getY1(), line.getX2(), line.getY2());
        } else {
            this.bounds.add(line.getX1(), line.getY1());
            this.bounds.add(line.getX2(), line.getY2());
        }
    }
}
