package app.tree;

/**
 * A graph whose changes are told by graph change events.
 */
public interface PaintBase {
}
