package app.view;

/**
 * Tells a position.
 */
public interface PositionSource {

	double getX();

	double getY();
}
