package app.view;

/**
 * Is asked to zoom a view in or out by a percentage.
 */
public interface ZoomListener {

	void onZoomIn(double percent);

	void onZoomOut(double percent);
}
