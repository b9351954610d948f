package app.graph;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copies, writes and reads the user data of a configured node figure.
 */
public interface UserDataHandler {
	Object copyUserData(GraphNode source, Object data, GraphNode target);
	Object readUserData(GraphNode node, ObjectInputStream in) throws IOException;
	void storeUserData(GraphNode node, Object data, ObjectOutputStream out) throws IOException;
}
