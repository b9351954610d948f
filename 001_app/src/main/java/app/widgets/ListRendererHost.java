package app.widgets;

import java.awt.Graphics;
import javax.swing.JComponent;

/**
 * Paints over the cells that its renderers have painted.
 */
interface ListRendererHost
{
    void paintRenderer(JComponent renderer, Graphics g);

    void paintCell(JComponent renderer, Graphics g);
}
