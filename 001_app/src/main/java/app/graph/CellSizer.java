package app.graph;

import app.geom.SizedBox;

import java.awt.font.FontRenderContext;

/**
 * Tells the sizes a cell may take and sizes it to its content.
 */
public interface CellSizer {

    SizedBox getPreferredSize(Cell cell);

    SizedBox getMinimumSize(Cell cell);

    void calculateSize(Cell cell, FontRenderContext frc);
}
