package graph.geom;

import graphlib.geom.RectHolder;

/**
 * An object that has a rectangle, reached by getRect.
 */
public interface RectProvider extends RectHolder {

    RectBounds getRect();

    default graphlib.geom.RectBounds get() {
        return getRect();
    }
}
