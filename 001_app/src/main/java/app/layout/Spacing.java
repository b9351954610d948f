package app.layout;

/**
 * The spacing data that the layout keeps for a node.
 */
public interface Spacing {
}
