package app.layout.hierarchy2;

import app.layout.grid.GridLine;
import app.layout.grid.PartitionGrid;

/**
 * Reaches the columns or the rows of a partition grid by index.
 */
abstract class GridAccessor {

	final PartitionGrid grid;

	GridAccessor(PartitionGrid grid) {
		this.grid = grid;
	}

	/**
	 * The column or row at the index
	 */
	abstract Object get(int index);

	/**
	 * The number of columns or rows
	 */
	abstract int count();

	void setFixed(Object line, boolean fixed) {
		((GridLine)line).setFixed(fixed);
	}

	double getMinimumSize(Object line) {
		return ((GridLine)line).getMinimumSize();
	}

	void setMinimumSize(Object line, double size) {
		((GridLine)line).setMinimumSize(size);
	}

	double getLeadingInset(Object line) {
		return ((GridLine)line).getLeadingInset();
	}

	void setLeadingInset(Object line, double inset) {
		((GridLine)line).setLeadingInset(inset);
	}

	double getTrailingInset(Object line) {
		return ((GridLine)line).getTrailingInset();
	}

	void setTrailingInset(Object line, double inset) {
		((GridLine)line).setTrailingInset(inset);
	}

}
