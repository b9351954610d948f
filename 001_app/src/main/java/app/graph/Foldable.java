package app.graph;

/**
 * Something that describes the extent of a group.
 */
public interface Foldable {
}
