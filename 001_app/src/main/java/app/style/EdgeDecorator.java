package app.style;

/**
 * Something drawn on an edge besides its style.
 */
public interface EdgeDecorator {
}
