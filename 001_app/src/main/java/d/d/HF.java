package d.d;

/**
 * The name that the configuration registry loads the type of a CodeProvider by.
 */
public interface HF extends app.graph.CodeProvider {
}
