/*
 * A disabled Swing "Redo" action that, when triggered, redoes through the manager and then
 * refreshes the enabled state of the actions.
 */
package app.graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RedoAction extends AbstractAction
{
	RedoAction(UndoManager undoManager)
	{
		super("Redo");
		manager = undoManager;
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		manager.redo();
		UndoManager.refreshActions(manager);
	}

	private final UndoManager manager;
}
