package app.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icons that open and close a group: a plus and a minus in a square.
 */
final class TreeIcons {

	static final Icon COLLAPSE_ICON = new CollapseHandleIcon();

	static final Icon EXPAND_ICON = new CollapseHandleIcon() {
		public void paintIcon(Component component, Graphics graphics, int i, int j) {
			super.paintIcon(component, graphics, i, j);
			Color color = graphics.getColor();
			graphics.setColor(Color.black);
			graphics.drawLine(i + 8, j + 4, i + 8, j + 12);
			graphics.setColor(color);
		}
	};

	private TreeIcons() {
	}
}
