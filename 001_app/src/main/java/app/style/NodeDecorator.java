package app.style;

/**
 * Something drawn on a node besides its style.
 */
public interface NodeDecorator {
}
