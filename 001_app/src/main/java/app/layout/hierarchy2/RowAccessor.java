package app.layout.hierarchy2;

import app.layout.grid.PartitionGrid;

/**
 * Reaches the rows of a partition grid.
 */
class RowAccessor extends GridAccessor {

	RowAccessor(PartitionGrid grid) {
		super(grid);
	}

	Object get(int index) {
		return grid.getRow(index);
	}

	int count() {
		return grid.getRows().size();
	}

}
