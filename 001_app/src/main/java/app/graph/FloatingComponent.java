package app.graph;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * A Swing component that floats over a view: the transform places its own coordinates in the
 * model. The component knows it through its client property FloatingComponentMouseListener.FC_KEY.
 */
final class FloatingComponent {

	final JComponent component;

	final AffineTransform transform;

	FloatingComponent(JComponent component, AffineTransform transform) {
		this.component = component;
		this.transform = transform;
		if (component.getWidth() == 0 && component.getHeight() == 0) {
			component.setSize(component.getPreferredSize());
			component.doLayout();
		}
		component.putClientProperty(FloatingComponentMouseListener.FC_KEY, this);
	}

	/**
	 * The point of the model in the component's coordinates.
	 */
	Point2D toComponent(double x, double y) {
		try {
			return transform.inverseTransform(new Point2D.Double(x, y), null);
		} catch (NoninvertibleTransformException e) {
			return null;
		}
	}

	/**
	 * The deepest component under the model point, or null when the point lies outside.
	 */
	JComponent componentAt(double x, double y) {
		Point2D p = toComponent(x, y);
		if (p == null || !component.contains((int) Math.floor(p.getX()), (int) Math.floor(p.getY()))) {
			return null;
		}
		return FloatingComponentMouseListener.deepestComponentAt(component, (int) Math.floor(p.getX()),
				(int) Math.floor(p.getY()));
	}
}
