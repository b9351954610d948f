package app.layout.hierarchy2;

import app.layout.grid.PartitionGrid;

/**
 * Reaches the columns of a partition grid.
 */
class ColumnAccessor extends GridAccessor {

	ColumnAccessor(PartitionGrid grid) {
		super(grid);
	}

	Object get(int index) {
		return grid.getColumn(index);
	}

	int count() {
		return grid.getColumns().size();
	}

}
