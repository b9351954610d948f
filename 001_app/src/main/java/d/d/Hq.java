package d.d;

/**
 * The name that the configuration registry loads the type of a UserDataHandler by.
 */
public interface Hq extends app.graph.UserDataHandler {
}
