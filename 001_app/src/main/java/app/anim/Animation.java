package app.anim;

/**
 * An animation of a given length: started, updated with fractions of its duration that rise from
 * 0 to 1, then ended.
 */
public interface Animation {
	void start();

	void update(double fraction);

	void end();

	/**
	 * The length in milliseconds.
	 */
	long getDuration();
}
