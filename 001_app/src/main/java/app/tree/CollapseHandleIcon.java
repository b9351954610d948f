/*
 * Paints a 16 by 16 collapse handle: a white square with a black border and a horizontal minus
 * bar.
 */
package app.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CollapseHandleIcon implements Icon {

    public void paintIcon(final Component component, final Graphics graphics, final int i, final int j) {
        // The caller's color is saved here and restored at the end, so painting leaves the
        // Graphics color unchanged.
        final Color color = graphics.getColor();
        graphics.setColor(Color.white);
        graphics.fillRect(i + 1, j + 1, 14, 14);
        graphics.setColor(Color.black);
        graphics.drawLine(i + 4, j + 8, i + 12, j + 8);
        graphics.drawRect(i + 1, j + 1, 14, 14);
        graphics.setColor(color);
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
