package app.geom;

/**
 * The space kept free around the inside of a node.
 */
public class Padding {
}
