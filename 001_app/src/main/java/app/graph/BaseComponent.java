package app.graph;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * A text band of a printed page: its text in a font and a color, laid out within bounds that a
 * subclass computes for the page of its context.
 */
public abstract class BaseComponent {

	String text;

	Font font;

	Color textColor;

	/** the layout of the text, made when the bounds are computed */
	TextLayout layout;

	Rectangle2D.Double bounds = new Rectangle2D.Double();

	/** the page that the band is laid out on */
	PageContext context;

	/**
	 * Lays out the text and computes the bounds of the band on the context's page.
	 */
	abstract void computeBounds();
}
