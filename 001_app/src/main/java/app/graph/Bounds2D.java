/*
 * Holds a rectangular extent as two mutable Vec2 corners, min and max; the no-argument form starts
 * at the origin and reaches Double.MAX_VALUE on both axes.
 */
package app.graph;

import app.geometry.Vec2;

public class Bounds2D implements Foldable {

    private Vec2 min;
    private Vec2 max;

    public Bounds2D() {
        this(0d, 0d, Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public Bounds2D(double mX, double mY, double xX, double xY) {
        this(new Vec2(mX, mY), new Vec2(xX, xY));
    }

    public Bounds2D(Vec2 min, Vec2 max) {
        this.min = min;
        this.max = max;
    }

    public void setMin(Vec2 min) {
        this.min = min;
    }

    /**
     * Returns the stored corner object itself, not a new one.
     */
    public Vec2 getMin() {
        return min;
    }

    public void setMax(Vec2 max) {
        this.max = max;
    }

    public Vec2 getMax() {
        return max;
    }
}
