package app.graph;

import java.awt.Component;
import java.awt.Frame;

/**
 * Provides an interface for communication between the canvas and its host
 * component.
 */
public interface CanvasHost {
	CommandHandler getMap();

	void repaint();

	/**
	 * Takes x, y, width and height as doubles, not an AWT Rectangle.
	 */
	void setBounds(double x, double y, double width, double height);

	Frame getFrame();

	Component getComponent();
}
