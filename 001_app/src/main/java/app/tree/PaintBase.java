package app.tree;

/**
 * A graph whose changes are told by graph change events.
 */
public interface PaintBase {

	/** a flag of the obfuscator's branches, at its default */
	boolean guard = false;

	/**
	 * The grouping whose groups are graphs of their own, that the group is one of. The view
	 * graph's grouping keeps all nodes in one graph, so no group is one.
	 */
	static PaintBase forGroup(app.reflect.RecordGroup group) {
		return null;
	}

	boolean hasChildren(app.reflect.Vertex node);

	/**
	 * The group that the group node holds.
	 */
	app.reflect.RecordGroup groupOf(app.reflect.Vertex node);
}
