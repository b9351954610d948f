package app.graph;

/**
 * The object that an entry or an error capture belongs to.
 */
interface Owner {
}
