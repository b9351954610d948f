/*
 * Wraps a replaceable PathCalculator: calculate forwards to it, then runs Strings.finish on the
 * node and the filled path before returning the inner result unchanged.
 */
package app.graph;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class DelegatingPathCalculator implements PathCalculator {

    private PathCalculator inner;

    public DelegatingPathCalculator(PathCalculator inner) {
        this.inner = inner;
    }

    public PathCalculator getInner() {
        return inner;
    }

    public void setInner(PathCalculator c) {
        this.inner = c;
    }

    public byte calculate(NodeRef node, ShapeStyle style,
                          GeneralPath dest, Point2D sourcePt, Point2D targetPt) {

        if (inner != null) {

            byte result = inner.calculate(node, style, dest, sourcePt, targetPt);

            Strings.finish(node, dest);
            return result;
        }

        // With no inner calculator set, calculate fails with IllegalStateException and leaves dest
        // untouched.
        throw new IllegalStateException("Inner PathCalculator is null.");

    }
}
