package app.style;

/**
 * The style that a node is drawn with.
 */
public interface NodeBox {
}
