package app.graph;

/**
 * The label provider of a node configuration; no figure asks it anything.
 */
public interface we {
}
