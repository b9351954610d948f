/*
 * Keeps endpoint display flags and a delegate that does the actual iteration: a StaticEndpoint
 * while not animated, an AnimatedIterable while animated. Each setter stores its flag and mirrors
 * it into the current delegate, and iteration wraps the delegate in a new FilteredEndpoint, built
 * from the filled flag, whenever enabled is set.
 */
package app.graph;

import java.util.Iterator;

/**
 * Endpoint that delegates to either a static or an animated endpoint,
 * optionally wrapped in a filter.
 */
final class StyleCompositor implements Endpoint {
    private final ShapeRenderer2 renderer;
    /**
     * The setter casts rely on this invariant: the delegate is a StaticEndpoint exactly when
     * animated is false.
     */
    private Endpoint delegate;
    boolean animated;
    boolean visible;
    boolean filled;
    boolean outline;
    boolean enabled;

    StyleCompositor(ShapeRenderer2 renderer) {
        this.renderer = renderer;

        // Set up delegate to start
        visible = true;
        // Starts static, with visible true and outline and filled false.
        StaticEndpoint e = new StaticEndpoint();
        e.setOutline(outline);
        e.setVisible(visible);
        e.setFilled(filled);
        delegate = e;
    }

    public Iterator iterateForward(CommandHandler model, int side) {
        return (isEnabled() ? 
            (Endpoint) new FilteredEndpoint(delegate, isFilled()) : delegate).iterateForward(model, side);
    }

    public Iterator iterateBackward(CommandHandler model, int side) {
        return (isEnabled() ? (Endpoint) new FilteredEndpoint(delegate, isFilled()) : delegate)
                .iterateBackward(model, side);
    }

    /**
     * Returns value of the 'animated' local property.
     */
    boolean isAnimated() {
        return animated;
    }


    /**
     * Updates value of the 'animated' local property.
     */
    void setAnimated(boolean e) {
        // Setting the same value does nothing; a change builds a new delegate from the stored
        // flags, so visible or filled values set while animated reach the static delegate on
        // switching back.
        if (animated != e) {
            animated = e;

            if (animated) {
                AnimatedIterable a = new AnimatedIterable(renderer);
                a.outline = outline;
                delegate = a;
            } else {
                StaticEndpoint s = new StaticEndpoint();
                s.setOutline(outline);
                s.setVisible(visible);
                s.setFilled(filled);
                delegate = s;
            }
        }
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean e) {
        this.visible = e;
        // Only the static delegate takes this flag; while animated it is just stored.
        if (!animated) {
            ((StaticEndpoint) delegate).setVisible(e);
        }
    }

    boolean isFilled() {
        return filled;
    }

    void setFilled(boolean e) {
        this.filled = e;
        if (!animated) {
            ((StaticEndpoint) delegate).setFilled(e);
        }
    }

    boolean isOutline() {
        return outline;
    }

    void setOutline(boolean b) {
        this.outline = b;
        if (animated) {
            ((AnimatedIterable) delegate).outline = b;
        } else {
            ((StaticEndpoint) delegate).setOutline(b);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean e) {
        this.enabled = e;
    }
}
