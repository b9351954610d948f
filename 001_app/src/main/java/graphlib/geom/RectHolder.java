package graphlib.geom;

/**
 * An object that has a rectangle, such as the box of a node.
 */
public interface RectHolder {

    RectBounds get();
}
