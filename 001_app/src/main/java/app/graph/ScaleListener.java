/*
 * Zoom listener that forwards zooming in and out to a ZoomImpl over the popup's canvas, then
 * refreshes the popup window's bounds when a window exists.
 */
package app.graph;

import app.view.ZoomListener;

class ScaleListener implements ZoomListener {

	private final ZoomListener zoom;
	private final ShowPopupTask popup;

	ScaleListener(ShowPopupTask popup) {
		this.popup = popup;
		zoom = new ZoomImpl(this.popup.canvas);
	}

	@Override
	public void onZoomIn(double percent) {
		zoom.onZoomIn(percent);

		if (popup.window != null) {
			popup.window.updateBounds();
		}

	}

	@Override
	public void onZoomOut(double percent) {
		zoom.onZoomOut(percent);

		if (popup.window != null) {
			popup.window.updateBounds();
		}
	}
}
