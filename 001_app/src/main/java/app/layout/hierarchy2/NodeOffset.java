package app.layout.hierarchy2;

/**
 * The grid row or column that a leaf column or row of a table takes, and the insets taken over
 * from its ancestors before and after it.
 */
class NodeOffset {

	final Object cell;

	final double leading;

	final double trailing;

	NodeOffset(Object cell, double leading, double trailing) {
		this.cell = cell;
		this.leading = leading;
		this.trailing = trailing;
	}

}
