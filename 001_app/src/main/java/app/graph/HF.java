package app.graph;

/**
 * The name that the configuration registry knows a CodeProvider by.
 */
public interface HF extends CodeProvider {
}
