package app.graph;

import java.awt.geom.Rectangle2D;

/**
 * Scratch objects kept per thread, so painting code need not allocate them for every item.
 */
final class ScratchPool {

	private static final ThreadLocal POOLS = ThreadLocal.withInitial(ScratchPool::new);

	/** a rectangle that callers overwrite freely */
	final Rectangle2D.Double rect = new Rectangle2D.Double();

	/**
	 * The pool of the calling thread.
	 */
	static ScratchPool get() {
		return (ScratchPool) POOLS.get();
	}
}
