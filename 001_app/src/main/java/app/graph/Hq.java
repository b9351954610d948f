package app.graph;

/**
 * The name that the configuration registry knows a UserDataHandler by.
 */
public interface Hq extends UserDataHandler {
}
