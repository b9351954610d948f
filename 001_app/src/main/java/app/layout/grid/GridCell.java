package app.layout.grid;

/**
 * A cell of a partition grid: the columns and rows from its first to its last, both included.
 */
public class GridCell {

   private final GridColumn firstColumn;

   private final GridRow firstRow;

   private final GridColumn lastColumn;

   private final GridRow lastRow;

   GridCell(GridColumn firstColumn, GridRow firstRow, GridColumn lastColumn, GridRow lastRow) {
      this.firstColumn =firstColumn;
      this.firstRow =firstRow;
      this.lastColumn =lastColumn;
      this.lastRow =lastRow;
   }

}
