package app.anim;

/**
 * Something that a player plays: it is started, then interpolated with phases that rise from 0 to
 * 1, then stopped.
 */
public interface Playable {
	void start();

	/**
	 * Shows the state at the given phase, 0 at the start and 1 at the end.
	 */
	void interpolate(double phase);

	void stop();

	/**
	 * The time, in milliseconds, that the playable was made to start at or to last.
	 */
	long getStartTime();
}
