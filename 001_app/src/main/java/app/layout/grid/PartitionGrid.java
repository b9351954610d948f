package app.layout.grid;

import app.reflect.Point;

/**
 * A grid of rows and columns that a layout places nodes in: the graph provides the grid under
 * PARTITION_GRID_KEY and the cell of each node under NODE_CELL_KEY.
 */
public class PartitionGrid {

   public static final Object PARTITION_GRID_KEY ="app.layout.grid.PartitionGrid.PARTITION_GRID_KEY";

   public static final Object NODE_CELL_KEY ="app.layout.grid.PartitionGrid.NODE_CELL_KEY";

   private final Point columns =new Point();

   private final Point rows =new Point();

   public PartitionGrid(int columnCount, int rowCount) {
      for ( int i =0 ; i <columnCount ; i++ )
         addColumn();
      for ( int i =0 ; i <rowCount ; i++ )
         addRow();
   }

   public GridColumn getColumn(int index) {
      return (GridColumn)columns.get(index);
   }

   public GridRow getRow(int index) {
      return (GridRow)rows.get(index);
   }

   /**
    * Adds a column after the others and returns it
    */
   public GridColumn addColumn() {
      GridColumn c =new GridColumn();
      columns.add(c);
      return c;
   }

   /**
    * Adds a row after the others and returns it
    */
   public GridRow addRow() {
      GridRow r =new GridRow();
      rows.add(r);
      return r;
   }

   /**
    * The cell where the column and the row meet
    */
   public GridCell createCell(GridColumn column, GridRow row) {
      return new GridCell(column, row, column, row);
   }

   /**
    * The cell over the columns and rows from the first given to the last given, both included
    */
   public GridCell createCellSpan(int firstColumn, int firstRow, int lastColumn, int lastRow) {
      return new GridCell(getColumn(firstColumn), getRow(firstRow), getColumn(lastColumn), getRow(lastRow));
   }

   /**
    * A new list of the columns, in their order
    */
   public Point getColumns() {
      Point p =new Point();
      p.addAll(columns);
      return p;
   }

   /**
    * A new list of the rows, in their order
    */
   public Point getRows() {
      Point p =new Point();
      p.addAll(rows);
      return p;
   }

}
