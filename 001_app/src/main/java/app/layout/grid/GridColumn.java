package app.layout.grid;

/**
 * A column of a partition grid.
 */
public class GridColumn extends GridLine {
}
