/*
 * Paints a component's area filled with a background color, then draws its text layout centered
 * inside.
 */
package app.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** A {@link ComponentBase} with background color.
 */
public abstract class ColoredComponent extends ComponentBase {
  Color backgroundColor = Color.lightGray;

  public void paint(Graphics2D g2d) {
		// The layout is refreshed first so its bounds are current; a null background color skips
		// the fill.
		updateLayout();
		if ( backgroundColor != null ) {
      g2d.setColor( backgroundColor );
      g2d.fill( area );
    }
		if ( textColor != null && layout != null ) {
      g2d.setColor( textColor );
      Rectangle2D layoutBounds = layout.getBounds();
      // E.g. area width 100 and layout width 40 give x + 30; subtracting the layout's y offset
      // places the top of its bounds, not the baseline, at the vertical center position.
      layout.draw( g2d, (float) ( area.x + ( area.width - layoutBounds.getWidth() ) / 2.0 ),
					(float) ( area.y - layoutBounds.getY() + ( area.height - layoutBounds.getHeight() ) / 2.0 ) );
		}
  }

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color c) {
		backgroundColor = c;
	}
}
