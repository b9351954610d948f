package app.graph;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * A canvas wheel handler that listens for MouseWheelEvents and scrolls the
 * canvas by the amount that the wheel is rotated.
 */
public class WheelScrollHandler implements MouseWheelListener {
	/**
	 * The default of 1 equals Event.SHIFT_MASK.
	 */
	private int modifiers = 1;
	private boolean invert;

	public void attach(GraphContext canvas) {
		canvas.getCanvasComponent().addMouseWheelListener(this);
	}

	public void detach(GraphContext canvas) {
		canvas.getCanvasComponent().removeMouseWheelListener(this);
	}

	/**
	 * Scroll the canvas by a number of units corresponding to the amount that
	 * the wheel is rotated.
	 *
	 * @param  e the mouse wheel event
	 */
	public void mouseWheelMoved(final MouseWheelEvent e) {
		int count = getScrollAmount(e);
		// A zero amount, or a source with no canvas, scrolls nothing.
		if (count == 0) {
			return;
		}
		final GraphContext canvas = getCanvas(e);
		if (canvas == null) {
			return;
		}
		// A negative amount sets the zoom-out flag. An inverted handler passes forward as false.
		boolean zoomOut = count < 0;
		boolean usePointer = hasModifiers(e);
		boolean forward = !isInvert();
		// Unit scrolls pass false as the block flag; block scrolls pass true.
		switch (e.getScrollType()) {
		case MouseWheelEvent.WHEEL_UNIT_SCROLL:
			canvas.scroll(count, false, usePointer, forward, zoomOut);
			if (!Node.singlePass) {
				break;
			}
		case MouseWheelEvent.WHEEL_BLOCK_SCROLL:
			canvas.scroll(count, true, usePointer, forward, zoomOut);
			break;
		}
	}

	/**
	 * Get the value of the mouse wheel invert flag.
	 */
	public boolean isInvert() {
		return invert;
	}

	/**
	 * Set the value of the mouse wheel invert flag.
	 *
	 * @param  invert set true to reverse the mouse wheel direction.
	 */
	public void setInvert(boolean invert) {
		this.invert = invert;
	}

	/**
	 * Get the modifier key check. The default value is <code>Event.SHIFT_MASK</code>.
	 */
	public int getModifiers() {
		return modifiers;
	}

	/**
	 * Set the modifier key check. The check passes when all of its bit flags
	 * are set in the event's modifiers.
	 *
	 * @param  modifiers the modifier bit flags to check.
	 */
	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}

	/**
	 * Check whether the modifier keys are down for this mouse event.
	 */
	protected boolean hasModifiers(final MouseWheelEvent e) {
		int flags = getModifiers();
		// Every flag must be down, and extra keys do not matter. Flags 3 with only modifier 1 down
		// fails; flags 0 always passes.
		int wasDown = e.getModifiers() & flags;
		return wasDown == flags;
	}

	/**
	 * Get the scroll amount for this mouse event or 0 if no recognised
	 * amount is available.
	 */
	private static int getScrollAmount(final MouseWheelEvent e) {
		// Unit scrolls use getUnitsToScroll, which scales the rotation by the scroll amount
		// (rotation 2, amount 3 gives 6). Block scrolls use the raw rotation.
		switch (e.getScrollType()) {
		case MouseWheelEvent.WHEEL_UNIT_SCROLL:
			return e.getUnitsToScroll();
		case MouseWheelEvent.WHEEL_BLOCK_SCROLL:
			return e.getWheelRotation();
		default:
			return 0;
		}
	}

	/**
	 * Return the canvas associated with this mouse wheel event.
	 */
	private static GraphContext getCanvas(MouseWheelEvent e) {
		return GraphContext.forSource(e.getSource());
	}
}
