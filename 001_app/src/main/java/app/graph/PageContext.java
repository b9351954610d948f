package app.graph;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * The page that the text bands of a printout are laid out on: the graphics it is printed with,
 * its format, its index among the pages and the horizontal shift and scale of the bands.
 */
final class PageContext {

	Graphics2D graphics;

	PageFormat printer;

	int pageIndex;

	int pageCount;

	/** the shift to the left, in band widths */
	double offset;

	/** the factor that band widths are scaled by */
	double scale = 1;
}
