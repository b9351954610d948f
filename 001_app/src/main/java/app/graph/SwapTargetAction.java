/*
 * Undoable edit that switches which DrawTarget an edge uses. undo gives the edge back the before
 * target, and redo gives it the after target, each through the CommandHandler that owns the edge.
 */
package app.graph;

import app.reflect.Edge;

class SwapTargetAction extends EditAction
{
	SwapTargetAction(DrawTarget before, DrawTarget after, boolean restoreSelection)
	{
		this.restoreSelection = restoreSelection;
		this.before = before;
		this.after = after;
	}

	public void undo()
	{
		final Edge edge = after.getEdge();
		// The edge's owner must be a CommandHandler, or the cast throws ClassCastException.
		final CommandHandler commandHandler = (CommandHandler)edge.getOwner();
		// When requested, the outgoing target's selection is copied onto the incoming one before
		// reassignment.
		if (restoreSelection)
			before.setSelection(after.getSelection());
		commandHandler.assignTarget(edge, before);
	}

	public void redo()
	{
		final Edge edge = before.getEdge();
		final CommandHandler commandHandler = (CommandHandler)edge.getOwner();
		if (restoreSelection)
			after.setSelection(before.getSelection());
		commandHandler.assignTarget(edge, after);
	}

	private boolean restoreSelection;
	DrawTarget before;
	DrawTarget after;
}
