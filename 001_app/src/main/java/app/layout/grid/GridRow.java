package app.layout.grid;

/**
 * A row of a partition grid.
 */
public class GridRow extends GridLine {
}
