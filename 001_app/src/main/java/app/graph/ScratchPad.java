package app.graph;

/**
 * The name that handle painting reaches the thread's scratch objects by.
 */
final class ScratchPad extends RenderContext {
	private ScratchPad() {
	}
}
