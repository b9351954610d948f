package app.graph;

import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.Record;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * The edit actions of a graph and the clipboard that they share. Listeners hear the property
 * "selectionEmpty" of the graph.
 */
public class EditActions implements PropertyChangeListener {

	private final CommandHandler graph;

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	/** the copied nodes, their figures and the edges among them; null until the first copy */
	CommandHandler clipboard;

	private Action cutAction;

	public EditActions(CommandHandler graph) {
		this.graph = graph;
		graph.addPropertyChangeListener(this);
	}

	public CommandHandler getCommandHandler() {
		return graph;
	}

	public boolean isSelectionEmpty() {
		return graph.selectionSize() == 0;
	}

	public void addListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		changes.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}

	/**
	 * The action that cuts the selected nodes.
	 */
	public Action getCutAction() {
		if (cutAction == null) {
			cutAction = new CutAction(this);
		}
		return cutAction;
	}

	/**
	 * Puts copies of the given nodes of the graph into the clipboard, in place of what it held: a
	 * copy of each figure and a copy of each edge between two of the nodes.
	 */
	void copy(CommandHandler from, ListCursor nodes) {
		CommandHandler copy = new CommandHandler();
		Map copies = new LinkedHashMap();
		for (; nodes.hasCurrent(); nodes.moveNext()) {
			Record r = nodes.currentRecord();
			Record c = copy.createNode();
			copy.setNode(c, from.getNode(r).copy());
			copies.put(r, c);
		}
		for (java.util.Iterator it = copies.keySet().iterator(); it.hasNext();) {
			Record r = (Record) it.next();
			for (Edge e = r.firstOut(); e != null; e = e.nextOut()) {
				Record target = (Record) copies.get(e.head());
				if (target != null) {
					copy.createEdge((Record) copies.get(r), target);
				}
			}
		}
		clipboard = copy;
	}
}
