package app.graph;

import app.reflect.Command;

/**
 * An undoable edit whose first run is its redo.
 */
abstract class EditAction implements Command
{
	public void execute()
	{
		redo();
	}
}
