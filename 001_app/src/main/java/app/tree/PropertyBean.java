package app.tree;

/**
 * The state style of a group figure, tagged on it: the opacity that its open-close icon is painted
 * with.
 */
public class PropertyBean {

	private final float opacity;

	public PropertyBean(float opacity) {
		this.opacity = opacity;
	}

	public float getOpacity() {
		return opacity;
	}
}
