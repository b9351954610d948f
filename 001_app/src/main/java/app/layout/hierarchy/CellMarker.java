package app.layout.hierarchy;

import graph.geom.PairVisitor;

/**
 * Marks the grid cells that the sweep finds intersecting an obstacle that is not a cell.
 */
final class CellMarker implements PairVisitor {

    private final boolean[][] occupied;

    CellMarker(boolean[][] occupied) {
        this.occupied = occupied;
    }

    public void visitPair(Object first, Object second) {
        if (first instanceof GridCell && !(second instanceof GridCell)) {
            mark((GridCell) first);
        } else if (second instanceof GridCell && !(first instanceof GridCell)) {
            mark((GridCell) second);
        }
    }

    private void mark(GridCell cell) {
        occupied[cell.column][cell.row] = true;
    }
}
