package app.graph;

import java.awt.geom.Rectangle2D;

/**
 * The scratch objects of the painting thread, which painting code overwrites on every use.
 */
class RenderContext {

	/** each thread's own scratch objects */
	static final ThreadLocal STATE = ThreadLocal.withInitial(RenderContext::new);

	/** the box that handles are painted with */
	final Rectangle2D.Double pickBox = new Rectangle2D.Double();

	/** the box that a renderer tests figures against the painted area with */
	final Rectangle2D.Double hitBox = new Rectangle2D.Double();

	/**
	 * The scratch objects of the current thread.
	 */
	static RenderContext get() {
		return (RenderContext) STATE.get();
	}
}
