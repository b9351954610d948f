package tree.layout;

import java.util.Arrays;

/**
 * One side of a subtree in the cells of the layout grid: for each row, counted from the top row
 * of the subtree's root, the outermost occupied column on that side, as an offset from the root's
 * left column. A row without a node of the subtree holds Integer.MAX_VALUE.
 */
class OffsetProfile {
  static final int UNDEFINED = Integer.MAX_VALUE;

  private final int[] columns;

  /**
   * A profile of the given number of rows, all of them undefined.
   */
  OffsetProfile(final int rows) {
    columns = new int[rows];
    Arrays.fill(columns, UNDEFINED);
  }

  /**
   * The column at the row; undefined for a row outside the profile.
   */
  int get(final int row) {
    return row >= 0 && row < columns.length ? columns[row] : UNDEFINED;
  }

  void set(final int row, final int column) {
    columns[row] = column;
  }

  /**
   * The number of rows.
   */
  int size() {
    return columns.length;
  }
}
