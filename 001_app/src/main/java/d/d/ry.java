package d.d;

/**
 * The name that the configuration registry loads the type of a PaintDecorator by.
 */
public interface ry extends app.graph.PaintDecorator {
}
