package app.graph;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * The see-through layer that a view's floating components work on, over the pane that holds the
 * view.
 */
final class FloatingLayer extends JComponent {

	private FloatingLayer() {
		setOpaque(false);
	}

	static FloatingLayer attach(JComponent pane) {
		FloatingLayer layer = new FloatingLayer();
		layer.setBounds(0, 0, pane.getWidth(), pane.getHeight());
		if (pane instanceof JLayeredPane) {
			pane.add(layer, JLayeredPane.PALETTE_LAYER);
		} else {
			pane.add(layer);
		}
		return layer;
	}

	void detach(JComponent pane) {
		pane.remove(this);
	}
}
