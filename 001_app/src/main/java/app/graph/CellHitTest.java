package app.graph;

/**
 * Tells whether a point hits a cell.
 */
public interface CellHitTest {

    boolean contains(Cell cell, double x, double y);
}
