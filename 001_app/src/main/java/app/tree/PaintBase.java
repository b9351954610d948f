package app.tree;

/**
 * A graph whose changes are told by graph change events.
 */
public interface PaintBase {

	/** a flag of the obfuscator's branches, at its default */
	boolean guard = false;
}
