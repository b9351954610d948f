package app.graph;

import java.awt.Component;
import java.awt.event.KeyListener;

/**
 * A shortcut on a component that fires when its key is released while it is active and not
 * cancelled. The trigger is the key listener installed for it on the component.
 */
abstract class KeyShortcut {

	final Component component;

	private final int keyCode;

	boolean active = true;

	boolean cancelled;

	KeyListener trigger;

	KeyShortcut(Component component, int keyCode) {
		this.component = component;
		this.keyCode = keyCode;
	}

	/**
	 * Carries out what the shortcut stands for.
	 */
	abstract void fire();

	static boolean isActive(KeyShortcut s) {
		return s.active;
	}

	static boolean isCancelled(KeyShortcut s) {
		return s.cancelled;
	}

	static int getKeyCode(KeyShortcut s) {
		return s.keyCode;
	}

	static void setTrigger(KeyShortcut s, KeyListener trigger) {
		s.trigger = trigger;
	}
}
