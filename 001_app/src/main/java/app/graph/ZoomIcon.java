/*
 * Paints a fixed 16x16 icon: a white square with a black plus sign for zoom in or a minus sign for
 * zoom out.
 */
package app.graph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class ZoomIcon implements Icon {
  private final boolean zoomIn;
  private final EdgeInfo owner;

  ZoomIcon(EdgeInfo owner, boolean zoomIn) {
    this.owner = owner;
    this.zoomIn = zoomIn;
  }

  public void paintIcon(Component component, Graphics graphics, int x, int y) {
    // Draws on a copy of the graphics, disposed at the end, so color changes don't leak to the
    // caller.
    Graphics g = graphics.create();
    g.setColor(Color.white);
    g.fillRect(x + 1, y + 1, 14, 14);
    g.setColor(Color.black);
    if (zoomIn) {
      g.drawLine(x + 8, y + 4, x + 8, y + 12);
      g.drawLine(x + 4, y + 8, x + 12, y + 8);
      if (Node.flag) {
        g.drawLine(x + 4, y + 8, x + 12, y + 8);
      }
    } else {
      g.drawLine(x + 4, y + 8, x + 12, y + 8);
    }
    g.dispose();
  }

  public int getIconWidth() {
    return 16;
  }

  public int getIconHeight() {
    return 16;
  }
}
