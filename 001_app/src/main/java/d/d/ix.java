package d.d;

/**
 * The name that the configuration registry loads the type of a PaintHandler by.
 */
public interface ix extends app.graph.PaintHandler {
}
