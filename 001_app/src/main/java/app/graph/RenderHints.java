package app.graph;

import java.awt.RenderingHints;

/**
 * The rendering hints that figures read while they paint: whether previews are painted, and the
 * zoom below which figures paint less detail.
 */
public final class RenderHints {

	public static final RenderingHints.Key PREVIEW_KEY = new ShapeRenderingKey();

	/** the value of PREVIEW_KEY that leaves previews out */
	public static final Object PREVIEW_OFF = new ShapeRenderingHint();

	/** its value, a Double, is the zoom below which figures paint less detail */
	public static final RenderingHints.Key ZOOM_KEY = new PaintDetailThresholdKey();

	private RenderHints() {
	}
}
