/*
 * Animates a short pulse on a node. start records the node's position and fill color and picks a
 * direction for each channel. update moves the color and position toward a peak at the halfway
 * point and back again. end restores both. Optional callbacks are told when the pulse starts and
 * ends.
 */
package app.graph;

import app.anim.Animation;

import java.awt.Color;

final class ColorPulse implements Animation {
    private final Node target;
    private final long key;
    private final PulseListener callbacks;

    private double originX;
    private double originY;
    private Color baseColor;
    private int redDelta;
    private int greenDelta;
    private int blueDelta;

    ColorPulse(final Node target, final long key, final PulseListener callbacks) {
        this.target = target;
        this.key = key;
        this.callbacks = callbacks;
    }

    @Override
    public void start() {
        this.originX = this.target.getX();
        this.originY = this.target.getY();
        this.baseColor = this.target.getFillColor();

        final int r = this.baseColor.getRed();
        final int g = this.baseColor.getGreen();
        final int b = this.baseColor.getBlue();

        // A channel above 128 moves down by up to 100, and any other channel moves up; so red 200
        // heads toward 150 at the peak, and red 50 heads toward 100.
        if (r > 128) {
            this.redDelta = -100;
        } else {
            this.redDelta = 100;
        }
        if (g > 128) {
            this.greenDelta = -100;
        } else {
            this.greenDelta = 100;
        }
        if (b > 128) {
            this.blueDelta = -100;
        } else {
            this.blueDelta = 100;
        }
        if (this.callbacks != null) {
            this.callbacks.pulseStarted(this.target);
        }
    }

    @Override
    public void update(double fraction) {
        // the second half runs back to the base state
        if (0.5 <= fraction) {
            // Folding keeps the pulse symmetric: 0.25 and 0.75 both become 0.25, and the peak is
            // at 0.5, where half of each delta (50) is applied.
            fraction = 1 - fraction;
        }
        final Color pulseColor = new Color(this.clampColor(this.baseColor.getRed() + (int) (fraction * this.redDelta)),
                this.clampColor(this.baseColor.getGreen() + (int) (fraction * this.greenDelta)),
                this.clampColor(this.baseColor.getBlue() + (int) (fraction * this.blueDelta)));
        this.target.setFillColor(pulseColor);
        // The node shifts diagonally by up to 5 units at the peak, always measured from the
        // recorded origin, so offsets never accumulate.
        this.target.setLocation(this.originX + (fraction * 10), this.originY + (fraction * 10));
    }

    @Override
    public void end() {
        // pulseEnded runs before the reset, so the listener still sees the last animated color and
        // location.
        if (this.callbacks != null) {
            this.callbacks.pulseEnded(this.target);
        }
        this.target.setFillColor(this.baseColor);
        this.target.setLocation(this.originX, this.originY);
    }

    @Override
    public long getDuration() {
        // The key given at construction serves as the duration.
        return this.key;
    }

    /**
     * Keeps each channel in 0 to 255, since Color's int constructor rejects values outside that
     * range.
     */
    private int clampColor(final int c) {
        if (c < 0) {
            return 0;
        } else if (c > 255) {
            return 255;
        } else {
            return c;
        }
    }
}
