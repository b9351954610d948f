/*
 * Declares a single callback, commandAdded, which receives a Command object.
 */
package app.graph;

import app.reflect.Command;

public interface CommandListener
{
	void commandAdded(Command command);
}
