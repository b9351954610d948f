/*
 * Forwards every painting, sizing, hit-testing and enable call to one DefaultCellPainter that it
 * creates and owns, adding no behaviour of its own, so a single object can serve as cell painter,
 * sizer and hit test.
 */
package app.graph;

import app.geom.SizedBox;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class PaintDelegate implements CellPainter, CellSizer, CellHitTest {

    /**
     * Created once for each instance and never replaced, so the enabled flag and any sizing state
     * stay with this wrapper's own delegate.
     */
    private final DefaultCellPainter delegate = new DefaultCellPainter();

    public void getBounds(final Cell cell, final Rectangle2D r) {
        this.delegate.getBounds(cell, r);
    }

    public void paint(final Cell cell, final Graphics2D g) {
        this.delegate.paint(cell, g);
    }

    /**
     * The explicit rectangle is passed through unchanged.
     */
    public void paint(final Cell cell, final Graphics2D g, final double x, final double y, final double w, final double h) {
        this.delegate.paint(cell, g, x, y, w, h);
    }

    public void paintContent(final Cell cell, final Graphics2D g, final double x, final double y, final double w, final double h) {
        this.delegate.paintContent(cell, g, x, y, w, h);
    }

    public SizedBox getPreferredSize(final Cell cell) {
        return this.delegate.getPreferredSize(cell);
    }

    public SizedBox getMinimumSize(final Cell cell) {
        return this.delegate.getMinimumSize(cell);
    }

    /**
     * Results computed here are visible through getPreferredSize and getMinimumSize only because
     * both calls reach the same delegate.
     */
    public void calculateSize(final Cell cell, final FontRenderContext frc) {
        this.delegate.calculateSize(cell, frc);
    }

    public boolean contains(final Cell cell, final double x, final double y) {
        return this.delegate.contains(cell, x, y);
    }

    public boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    public void setEnabled(final boolean z) {
        this.delegate.setEnabled(z);
    }
}
