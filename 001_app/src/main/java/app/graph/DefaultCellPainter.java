package app.graph;

import app.geom.SizedBox;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Paints a cell as the outline of its box with its label centred in it, sizes a cell to its label
 * with PADDING on every side, and is hit within the box. A disabled painter paints nothing and is
 * hit nowhere.
 */
class DefaultCellPainter implements CellPainter, CellSizer, CellHitTest {

    /** the space between the label and the box on each side */
    static final double PADDING = 4;

    /** the font that labels are measured in */
    static final Font FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

    private boolean enabled = true;

    public void getBounds(final Cell cell, final Rectangle2D r) {
        r.setRect(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight());
    }

    public void paint(final Cell cell, final Graphics2D g) {
        paint(cell, g, cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight());
    }

    public void paint(final Cell cell, final Graphics2D g, final double x, final double y, final double w, final double h) {
        if (!enabled) {
            return;
        }
        g.draw(new Rectangle2D.Double(x, y, w, h));
        paintContent(cell, g, x, y, w, h);
    }

    public void paintContent(final Cell cell, final Graphics2D g, final double x, final double y, final double w, final double h) {
        if (enabled && cell.getLabel() != null) {
            drawCentred(g, cell.getLabel(), x + w / 2, y + h / 2);
        }
    }

    /**
     * The cell's box as it is.
     */
    public SizedBox getPreferredSize(final Cell cell) {
        return new SizedBox(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight());
    }

    /**
     * A box at the cell's corner that holds the padding only.
     */
    public SizedBox getMinimumSize(final Cell cell) {
        return new SizedBox(cell.getX(), cell.getY(), 2 * PADDING, 2 * PADDING);
    }

    /**
     * Sizes the cell to its label in FONT, measured with frc, plus the padding.
     */
    public void calculateSize(final Cell cell, final FontRenderContext frc) {
        String label = cell.getLabel() == null ? "" : cell.getLabel();
        Rectangle2D text = FONT.getStringBounds(label, frc);
        cell.setSize(text.getWidth() + 2 * PADDING, text.getHeight() + 2 * PADDING);
    }

    public boolean contains(final Cell cell, final double x, final double y) {
        return enabled && x >= cell.getX() && x <= cell.getX() + cell.getWidth()
            && y >= cell.getY() && y <= cell.getY() + cell.getHeight();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean z) {
        enabled = z;
    }

    /**
     * Draws text in g's font and colour centred on (cx, cy).
     */
    static void drawCentred(final Graphics2D g, final String text, final double cx, final double cy) {
        FontMetrics fm = g.getFontMetrics(g.getFont());
        float tx = (float) (cx - fm.stringWidth(text) / 2.0);
        float ty = (float) (cy + (fm.getAscent() - fm.getDescent()) / 2.0);
        g.drawString(text, tx, ty);
    }
}
