package app.style;

/**
 * The style that an edge is drawn with.
 */
public interface EdgeStyle {
}
