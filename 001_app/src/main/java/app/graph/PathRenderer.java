/*
 * Callback that draws a GeneralPath for a DrawTarget in a ShapeStyle onto graphics.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathRenderer
{
	void render(DrawTarget drawTarget, ShapeStyle shapeStyle, GeneralPath path,
				Graphics2D graphics);
}
