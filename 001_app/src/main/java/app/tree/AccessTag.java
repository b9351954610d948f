package app.tree;

/**
 * Marks the constructor that the tree model creates its notifier with.
 */
final class AccessTag {
	private AccessTag() {
	}
}
