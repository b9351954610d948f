package app.layout.lanes;

/**
 * The lanes that cross one layer of a layered layout; a lane prices its nodes against it.
 */
public interface Grid {
}
