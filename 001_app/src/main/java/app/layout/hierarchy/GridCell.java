package app.layout.hierarchy;

import app.geom.RectBounds;

/**
 * A cell of the grid that a GridPlacer lays over an area.
 */
final class GridCell extends Obstacle {

    final int column;

    final int row;

    GridCell(int column, int row, RectBounds bounds) {
        super(bounds);
        this.column = column;
        this.row = row;
    }
}
