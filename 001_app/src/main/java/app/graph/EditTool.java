package app.graph;

/**
 * A tool that edits the points of a path on a canvas.
 */
public interface EditTool {
}
