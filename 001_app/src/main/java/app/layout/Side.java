package app.layout;

/**
 * The side of an edge, in its direction of travel, that its labels are laid out for.
 */
public enum Side {
   LEFT,
   RIGHT
}
