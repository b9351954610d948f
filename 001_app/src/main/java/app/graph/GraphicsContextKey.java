/*
 * Rendering-hint key whose values must be GraphicsContext instances; it prints a fixed descriptive
 * name.
 */
package app.graph;

import java.awt.RenderingHints;

class GraphicsContextKey extends RenderingHints.Key {

	GraphicsContextKey() {
		super(6002);
	}

	public boolean isCompatibleValue(Object value) {
		return value instanceof GraphicsContext;
	}

	public String toString() {
		return "Graphics context key";
	}
}
