package app.shape;

/**
 * The box that a shape takes up.
 */
public class SizedBox {
}
