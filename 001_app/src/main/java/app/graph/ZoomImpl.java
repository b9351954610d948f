package app.graph;

import app.view.ZoomListener;

/**
 * Zooms a view: zooming in by p percent multiplies the zoom by 1 + p/100, zooming out divides by
 * it, so the one undoes the other.
 */
class ZoomImpl implements ZoomListener {

	private final GraphContext view;

	ZoomImpl(GraphContext view) {
		this.view = view;
	}

	public void onZoomIn(double percent) {
		view.setZoom(view.getZoom() * (1 + percent / 100));
	}

	public void onZoomOut(double percent) {
		view.setZoom(view.getZoom() / (1 + percent / 100));
	}
}
