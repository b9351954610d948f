/*
 * Paints a component as a filled rectangle with centred text. Bounds are recomputed on every
 * paint, and the fill or the text is skipped when its colour or layout is null.
 */
package app.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class ColoredShape
    extends BaseComponent {

    Color fillColor = Color.lightGray;

    public void paint(Graphics2D g2d) {
        computeBounds();
        if (fillColor != null) {
            g2d.setColor(fillColor);
            g2d.fill(bounds);
        }
        if (textColor != null && layout != null) {
            g2d.setColor(textColor);
            Rectangle2D dims = layout.getBounds();
            // Centres the layout's visual box inside bounds; subtracting dims.getY() moves from
            // the top of the box down to the baseline.
            layout.draw(g2d, (float) (bounds.x + (bounds.width - dims.getWidth()) / 2.0),
                        (float) (bounds.y - dims.getY() + (bounds.height - dims.getHeight()) / 2.0));
        }
    }

    public Color getColor( ) {
      return fillColor;
  }

  public void setColor(Color fillColor) {
      this.fillColor = fillColor;
  }

}
