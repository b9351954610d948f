/*
 * Paints one shape with an optional fill and an optional outline, and caches a bounding rectangle
 * that makes room for the outline stroke. Setting the shape or stroke recomputes the bounds, while
 * colour and paint setters do not. Painting leaves the graphics context's paint, colour and stroke
 * as it found them.
 */
package app.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class ShapePainter extends ShapeState implements Painter
{
	/**
	 * Outlines a shape animation's box in black.
	 */
	ShapePainter(ShapeBox box) {
		this(box, null, Color.black);
	}

	public ShapePainter(Shape shape, Color fillColor) {
		this(shape, fillColor, null);
	}
	
	public ShapePainter(Shape shape, Color fillColor, Color outlineColor) {
		this(shape, fillColor, null, outlineColor, null);
	}
	
	/**
	 * Creates a painter which paints a shape.
	 */
	public ShapePainter(Shape shape, Color fillColor, Paint fillPaint, Color outlineColor, Stroke stroke)
	{
		// The shape is set while the stroke is still null, so its bounds stay plain until
		// setStroke below widens them.
		setShape(shape);
		setFillColor(fillColor);
		setFillPaint(fillPaint);
		setOutlineColor(outlineColor);
		setStroke(stroke);
	}
	
	public Rectangle getBounds() 
	{
		return bounds;
	}
	
    public void paint(Graphics2D g) 
    {
		// Restored in the finally block so the caller's graphics state survives even if fill or
		// draw throws.
		Paint oldPaint = g.getPaint();
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		try {
			if (fillColor != null) {
				if (fillColor != oldColor) g.setColor(fillColor);
				// A non-null fill paint takes over from the colour just set, because setPaint
				// replaces the current paint.
				if (fillPaint != null) g.setPaint(fillPaint);
				g.fill(shape);
			}
			if (outlineColor != null) {
				// setColor also replaces any fill paint, so the outline uses the plain outline
				// colour.
				g.setColor(outlineColor);
				if (stroke != oldStroke && stroke != null) g.setStroke(stroke);
				g.draw(shape);
			}
		}
		finally {
			g.setPaint(oldPaint);
			g.setColor(oldColor);
			g.setStroke(oldStroke);
		}
    }

	public java.awt.Shape getShape() {
		return shape;
	}

	public void setShape(Shape shape) {
		bounds = shape.getBounds();
		this.shape = shape;
		updateBounds();
	}

	public void updateBounds()
	{
		final boolean exactBounds = Node.exactBounds;
		if (stroke instanceof BasicStroke) {
			// Example: a width of 2.5 rounds up to 3, so a 10x10 shape at (0,0) gets bounds
			// (-3,-3) sized 16x16.
			int strokeWidth = (int) Math.ceil(((BasicStroke) stroke).getLineWidth());
			// Start from the plain shape bounds so repeated calls do not grow them
			bounds = shape.getBounds();
			bounds.x -= strokeWidth;
			bounds.y -= strokeWidth;
			bounds.width += 2 * strokeWidth;
			bounds.height += 2 * strokeWidth;
			if (!exactBounds) return;
		}

		if (stroke != null) {
			// Any other stroke takes its bounds from the outline it would actually draw.
			bounds = stroke.createStrokedShape(shape).getBounds();
			if (!exactBounds) return;
		}

		bounds = shape.getBounds();
	}
	
	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public Color getOutlineColor() {
		return outlineColor;
	}	

	public void setOutlineColor(Color outlineColor) {
		this.outlineColor = outlineColor;
	}
	
	public Stroke getStroke() {
		return stroke;
	}

	public void setStroke(Stroke stroke) {
		Stroke oldStroke = this.stroke;
		this.stroke = stroke;
		updateBounds();
	}

	public Paint getFillPaint() {
		return fillPaint;
	}

	public void setFillPaint(Paint fillPaint) {
		this.fillPaint = fillPaint;
	}

	private Shape shape;
	private Color fillColor, outlineColor;
	private Stroke stroke; // null if none
	private Paint fillPaint; // null if none
	private Rectangle bounds;
}
