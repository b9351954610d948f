package app.graph;

/**
 * Marks calls that only the drop support's own classes make.
 */
final class DropSupportAccess {
}
