package app.layout.listener;

/**
 * Hears of the nodes that a layout works on.
 */
public interface NodeListener {
}
