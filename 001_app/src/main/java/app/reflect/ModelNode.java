package app.reflect;

/**
 * A node of a graph model, as the view's actions name it
 */
public interface ModelNode {
}
