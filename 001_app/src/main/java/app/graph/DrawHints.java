package app.graph;

import java.awt.RenderingHints;

/**
 * The rendering hint under which a renderer tells the painted figures the graph and its hint.
 */
final class DrawHints {
	static final RenderingHints.Key KEY = new GraphicsContextKey();

	private DrawHints() {
	}

	static GraphicsContext valueFor(CommandHandler graph, Hint hint) {
		return new ViewContext(graph, (InputHandler) hint);
	}
}
