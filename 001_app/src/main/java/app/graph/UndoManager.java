package app.graph;

import app.reflect.Command;

import java.util.LinkedList;

import javax.swing.Action;

/**
 * Keeps the commands that a graph posts, so that they can be undone and redone in turn. A new
 * command drops the commands that were undone before it.
 */
public class UndoManager implements CommandListener {

	private final LinkedList undoable = new LinkedList();

	private final LinkedList redoable = new LinkedList();

	private RedoAction redoAction;

	/**
	 * A manager of the commands of the given graph.
	 */
	public UndoManager(CommandHandler graph) {
		graph.addCommandListener(this);
	}

	public void commandAdded(Command command) {
		undoable.addFirst(command);
		redoable.clear();
		refreshActions(this);
	}

	public boolean canUndo() {
		return !undoable.isEmpty();
	}

	public boolean canRedo() {
		return !redoable.isEmpty();
	}

	/**
	 * Undoes the latest command that is not undone yet.
	 */
	public void undo() {
		if (undoable.isEmpty()) {
			throw new IllegalStateException("nothing to undo");
		}
		Command c = (Command) undoable.removeFirst();
		c.undo();
		redoable.addFirst(c);
		refreshActions(this);
	}

	/**
	 * Redoes the command that was undone last.
	 */
	public void redo() {
		if (redoable.isEmpty()) {
			throw new IllegalStateException("nothing to redo");
		}
		Command c = (Command) redoable.removeFirst();
		c.redo();
		undoable.addFirst(c);
	}

	/**
	 * The action that redoes; it is enabled while there is something to redo.
	 */
	public Action getRedoAction() {
		if (redoAction == null) {
			redoAction = new RedoAction(this);
			refreshActions(this);
		}
		return redoAction;
	}

	static void refreshActions(UndoManager manager) {
		if (manager.redoAction != null) {
			manager.redoAction.setEnabled(manager.canRedo());
		}
	}
}
