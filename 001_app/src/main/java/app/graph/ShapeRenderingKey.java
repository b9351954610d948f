/*
 * Rendering-hint key that accepts only ShapeRenderingHint values.
 */
package app.graph;

import java.awt.RenderingHints;

final class ShapeRenderingKey extends RenderingHints.Key {

	ShapeRenderingKey() {
		super(443556);
	}

	public final boolean isCompatibleValue(Object value) {
		return value instanceof ShapeRenderingHint;
	}
}
