package app.graph;

import app.geometry.Location;
import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.ModelNode;
import app.reflect.Record;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * The edit actions of a graph and the clipboard that they share. Listeners hear the property
 * "selectionEmpty" of the graph and the property "empty" of the clipboard.
 */
public class EditActions implements PropertyChangeListener {

	private final CommandHandler graph;

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	/** the copied nodes, their figures and the edges among them; null until the first copy */
	CommandHandler clipboard;

	private Action cutAction;

	private Action pasteAction;

	/** the distance between the places of two pastes in a row, and the grid they snap to */
	static final double PASTE_STEP = 20;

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
	 * The action that pastes the clipboard; it is enabled while the clipboard holds nodes.
	 */
	public Action getPasteAction() {
		if (pasteAction == null) {
			pasteAction = new PasteAction(this);
		}
		return pasteAction;
	}

	public boolean isClipboardEmpty() {
		return clipboard == null || clipboard.nodeCount() == 0;
	}

	/**
	 * Where pastes go into groups: 1, into the group node under the paste location, when the graph
	 * has group nodes; else 0, into no group.
	 */
	byte defaultGroupPolicy() {
		return graph.getGroupPolicy() != null ? (byte) 1 : (byte) 0;
	}

	/**
	 * The view that shows the graph of the actions, or null.
	 */
	static GraphContext viewOf(EditActions owner) {
		return owner.graph.firstView();
	}

	/**
	 * The place of the next paste after one at (x, y): one step further right and down, on the
	 * grid of that step.
	 */
	Location snapLocation(double x, double y) {
		return new Location(Math.round((x + PASTE_STEP) / PASTE_STEP) * PASTE_STEP,
				Math.round((y + PASTE_STEP) / PASTE_STEP) * PASTE_STEP);
	}

	/**
	 * Adds copies of the clipboard's nodes and edges to the graph and selects the new nodes. The
	 * copies keep their places relative to each other, with the upper left corner of their bounds
	 * at (x, y). With a group node as target they are put into that group. The graph's
	 * commitPaste makes them one command.
	 */
	void paste(CommandHandler into, ModelNode target, double x, double y) {
		into.startPaste();
		if (isClipboardEmpty()) {
			return;
		}
		Rectangle2D bounds = null;
		for (ListCursor c = clipboard.nodeCursor(); c.hasCurrent(); c.moveNext()) {
			Rectangle2D b = clipboard.getNode(c.currentRecord()).getBounds();
			if (bounds == null) {
				bounds = b;
			} else {
				bounds.add(b);
			}
		}
		double dx = x - bounds.getX();
		double dy = y - bounds.getY();
		Map copies = new LinkedHashMap();
		for (ListCursor c = clipboard.nodeCursor(); c.hasCurrent(); c.moveNext()) {
			Record r = c.currentRecord();
			Node figure = clipboard.getNode(r).copy();
			figure.setLocation(figure.getX() + dx, figure.getY() + dy);
			Record copy = into.createNode();
			into.setNode(copy, figure);
			if (target != null) {
				into.setParent(copy, (Record) target);
			}
			copies.put(r, copy);
			into.notePasted(copy);
		}
		for (java.util.Iterator it = copies.keySet().iterator(); it.hasNext();) {
			Record r = (Record) it.next();
			for (Edge e = r.firstOut(); e != null; e = e.nextOut()) {
				into.notePasted(into.createEdge((Record) copies.get(r), (Record) copies.get(e.head())));
			}
		}
		for (java.util.Iterator it = copies.values().iterator(); it.hasNext();) {
			into.setSelected((Record) it.next(), true);
		}
	}

	/**
	 * Puts copies of the given nodes of the graph into the clipboard, in place of what it held: a
	 * copy of each figure and a copy of each edge between two of the nodes.
	 */
	void copy(CommandHandler from, ListCursor nodes) {
		boolean wasEmpty = isClipboardEmpty();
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
		changes.firePropertyChange("empty", wasEmpty, isClipboardEmpty());
	}
}
