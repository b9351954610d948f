package app.graph;

import app.reflect.Command;
import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.ModelNode;
import app.reflect.Record;
import app.reflect.RecordList;
import app.graph.tree.GroupPolicy;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A graph whose nodes have figures, with a selection, the views that show it and the undoable
 * commands that its edits post to its command listeners. Edits between beginBatch and endBatch
 * are posted as one command.
 */
public class CommandHandler extends app.reflect.Graph implements DiagramGraph, app.reflect.Element, PropertyNotifier {

	private final Map figures = new HashMap();

	private final Set selection = new LinkedHashSet();

	private final Set selectedBends = new HashSet();

	private final Map edgeFigures = new HashMap();

	private final Set highlighted = new HashSet();

	private final Map parents = new HashMap();

	private app.graph.hierarchy.HierarchyManager hierarchy;

	/** the nodes and edges of the paste that is not committed yet */
	private PasteInsertion paste;

	/** the nodes of the latest paste */
	private final List pasted = new ArrayList();

	private final List views = new ArrayList();

	private final List commandListeners = new ArrayList();

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private int batchDepth;

	/** the state of the shape animation shown over the graph */
	private ShapeState state;

	/** the parent that this graph was handed directly, and the context that its host bound it to */
	private ParentTarget parentTarget;

	private HostContext hostContext;

	private BatchCommand batch;

	/** the figures that new node and edge figures copy, once added */
	private Node nodeFigure;

	private NodeRef edgeFigure;

	/** the painters shown over the graph while their animations run */
	private final List attached = new ArrayList();

	public CommandHandler() {
	}

	/**
	 * Creates a node with a default figure.
	 */
	public Record createNode() {
		Record r = super.createNode();
		setNode(r, nodeFigure == null ? new Node() : nodeFigure.copy());
		return r;
	}

	/**
	 * Creates a node that the given figure shows.
	 */
	public Record createNode(Node figure) {
		Record r = super.createNode();
		setNode(r, figure);
		return r;
	}

	/**
	 * Empties the graph for a new use, as a drag's scratch graph between drags.
	 */
	public void prepare() {
		for (Record r : nodeArray()) {
			removeNode(r);
		}
	}

	/**
	 * The figure of the node.
	 */
	public Node getNode(Record r) {
		return (Node) figures.get(r);
	}

	public Node getNode(app.reflect.Vertex v) {
		return getNode((Record) v);
	}

	/**
	 * Gives the node another figure; the figure leaves the graph it belonged to.
	 */
	public void setNode(Record r, Node figure) {
		Node old = (Node) figures.put(r, figure);
		if (old != null && old != figure) {
			old.record = null;
			old.container = null;
		}
		figure.record = r;
		figure.container = this;
		r.setTarget(figure);
	}

	public Node nodeFor(ModelNode r) {
		return getNode((Record) r);
	}

	/**
	 * The figure of the edge.
	 */
	public NodeRef edgeTargetOf(Edge e) {
		NodeRef ref = (NodeRef) edgeFigures.get(e);
		if (ref == null) {
			ref = edgeFigure == null ? new NodeRef(this, e) : new NodeRef(this, e, edgeFigure);
			edgeFigures.put(e, ref);
		}
		return ref;
	}

	public NodeRef getTarget(Object edge) {
		return edgeTargetOf((Edge) edge);
	}

	/**
	 * Gives the edge another figure, which must be a figure of this graph's kind; the views show
	 * it at once.
	 */
	public void assignTarget(Edge e, DrawTarget target) {
		edgeFigures.put(e, (NodeRef) target);
		flush();
	}

	// ------------------------------------------------------------------ styles

	/**
	 * A node is drawn with its figure.
	 */
	public app.style.NodeBox getNodeStyle(Object node) {
		return getNode((Record) node);
	}

	public app.style.EdgeStyle getEdgeStyle(Object edge) {
		return edgeTargetOf((Edge) edge);
	}

	/**
	 * The figures of this graph carry no decorators.
	 */
	public app.style.NodeDecorator[] getNodeDecorators(Object node) {
		return new app.style.NodeDecorator[0];
	}

	public app.style.EdgeDecorator[] getEdgeDecorators(Object edge) {
		return new app.style.EdgeDecorator[0];
	}

	public void removeEdge(Edge e) {
		super.removeEdge(e);
		NodeRef ref = (NodeRef) edgeFigures.get(e);
		if (ref != null) {
			ref.visible = false;
		}
	}

	public void reinsertEdge(Edge e) {
		super.reinsertEdge(e);
		NodeRef ref = (NodeRef) edgeFigures.get(e);
		if (ref != null) {
			ref.visible = true;
		}
	}

	// ------------------------------------------------------------------ groups

	/**
	 * Which nodes are group nodes; a plain graph has none and answers null.
	 */
	public GroupPolicy getGroupPolicy() {
		return null;
	}

	/**
	 * The group node that holds the node, or null.
	 */
	public Record getParent(Record r) {
		return (Record) parents.get(r);
	}

	/**
	 * The grouping of the graph's nodes.
	 */
	public app.graph.hierarchy.HierarchyManager getHierarchy() {
		if (hierarchy == null) {
			hierarchy = new app.graph.hierarchy.HierarchyManager(this);
		}
		return hierarchy;
	}

	/**
	 * Tells the graph's listeners that a property of the node changed; the node is the event's
	 * source.
	 */
	public void firePropertyChange(Object node, String property, Object oldValue, Object newValue) {
		changes.firePropertyChange(new java.beans.PropertyChangeEvent(node, property, oldValue, newValue));
	}

	/**
	 * The box that a preview of the graph shows: all its figures.
	 */
	public java.awt.Rectangle getPreviewBounds() {
		return boundingBox();
	}

	/**
	 * The nesting of the nodes, which is their grouping.
	 */
	public app.graph.tree.TreeModel getTreeModel() {
		return getHierarchy();
	}

	/**
	 * The part of the graph that its first view shows, in model coordinates; without a view the
	 * box of all figures.
	 */
	public java.awt.Rectangle getVisibleBounds() {
		GraphContext view = views.isEmpty() ? null : (GraphContext) views.get(0);
		if (view == null) {
			return boundingBox();
		}
		return view.getGroupInfo().getBounds();
	}

	/**
	 * The figure of the node, which holds its box.
	 */
	public Node getBox(app.reflect.Vertex v) {
		return getItemFor(v);
	}

	public Node getItemFor(app.reflect.Vertex v) {
		return getNode((Record) v);
	}

	public app.reflect.NodeDoubleMap createNodeMap() {
		return createNodeDoubleMap();
	}

	void setParent(Record r, Record group) {
		if (group == null) {
			parents.remove(r);
		} else {
			parents.put(r, group);
		}
	}

	// ------------------------------------------------------------------ highlighting

	/**
	 * Highlights the figure, or takes the highlight away.
	 */
	public void setHighlighted(Object figure, boolean on) {
		if (on) {
			highlighted.add(figure);
		} else {
			highlighted.remove(figure);
		}
	}

	public boolean isHighlighted(Object figure) {
		return highlighted.contains(figure);
	}

	/**
	 * Removes the node with its edges and posts a command that puts them back.
	 */
	public void removeNode(graph.base.Node n) {
		NodeRemoval removal = new NodeRemoval((Record) n);
		removal.execute();
		post(removal);
	}

	// ------------------------------------------------------------------ selection

	public boolean isSelected(Record r) {
		return selection.contains(r);
	}

	public void setSelected(Record r, boolean selected) {
		boolean wasEmpty = selection.isEmpty();
		if (selected) {
			selection.add(r);
		} else {
			selection.remove(r);
		}
		fireSelectionEmpty(wasEmpty);
	}

	public boolean isSelected(app.reflect.Vertex v) {
		return isSelected((Record) v);
	}

	public void setSelected(app.reflect.Vertex v, boolean selected) {
		setSelected((Record) v, selected);
	}

	public boolean isSelected(BendPoint b) {
		return selectedBends.contains(b);
	}

	public void setSelected(BendPoint b, boolean selected) {
		if (selected) {
			selectedBends.add(b);
		} else {
			selectedBends.remove(b);
		}
	}

	public app.reflect.Vertex newChild() {
		return createNode();
	}

	public Edge newEdge(app.reflect.Vertex from, app.reflect.Vertex to) {
		return createEdge((Record) from, (Record) to);
	}

	public int selectionSize() {
		return selection.size();
	}

	/**
	 * A cursor over the selected nodes in the order they were selected. It walks a copy, so
	 * removing the nodes it yields is safe.
	 */
	public ListCursor selectionCursor() {
		return new RecordList(new ArrayList(selection).iterator()).recordIterator();
	}

	private void fireSelectionEmpty(boolean wasEmpty) {
		boolean empty = selection.isEmpty();
		if (empty != wasEmpty) {
			changes.firePropertyChange("selectionEmpty", Boolean.valueOf(wasEmpty), Boolean.valueOf(empty));
		}
	}

	/**
	 * Listens to the property "selectionEmpty", which changes as the selection becomes empty or
	 * not.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	/**
	 * Shows the state of a shape animation over the graph; listeners hear the property "state".
	 */
	public void setState(ShapeState state) {
		ShapeState old = this.state;
		this.state = state;
		changes.firePropertyChange("state", old, state);
	}

	/**
	 * Drops the state once its animation has stopped, unless another one is shown by then.
	 */
	public void release(ShapeState state) {
		if (this.state == state) {
			setState(null);
		}
	}

	// ------------------------------------------------------------------ pasting

	/**
	 * Starts to collect the nodes and edges of a paste; they become the new selection.
	 */
	void startPaste() {
		paste = new PasteInsertion();
		pasted.clear();
	}

	void notePasted(Record r) {
		paste.nodes.add(r);
		pasted.add(r);
	}

	void notePasted(Edge e) {
		paste.edges.add(e);
	}

	/**
	 * Posts the paste as one command, which removes the pasted nodes and edges when undone.
	 */
	public void commitPaste() {
		PasteInsertion done = paste;
		paste = null;
		if (done != null && !done.nodes.isEmpty()) {
			post(done);
		}
	}

	/**
	 * A cursor over the nodes of the latest paste, in the order they were pasted.
	 */
	public ListCursor newSelectionCursor() {
		return new RecordList(new ArrayList(pasted).iterator()).recordIterator();
	}

	// ------------------------------------------------------------------ commands

	public void addCommandListener(CommandListener l) {
		commandListeners.add(l);
	}

	/**
	 * Starts a batch: the commands of the edits up to the matching endBatch are posted as one.
	 * Batches nest.
	 */
	public void beginBatch() {
		if (batchDepth++ == 0) {
			batch = new BatchCommand();
		}
	}

	public void endBatch() {
		if (batchDepth == 0) {
			throw new IllegalStateException("endBatch without beginBatch");
		}
		if (--batchDepth == 0) {
			BatchCommand done = batch;
			batch = null;
			if (!done.commands.isEmpty()) {
				post(done);
			}
		}
	}

	private void post(Command c) {
		if (batch != null) {
			batch.commands.add(c);
			return;
		}
		for (int i = 0; i < commandListeners.size(); i++) {
			((CommandListener) commandListeners.get(i)).commandAdded(c);
		}
	}

	// ------------------------------------------------------------------ views

	void addView(GraphContext view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	/**
	 * The first view that shows this graph, or null.
	 */
	GraphContext firstView() {
		return views.isEmpty() ? null : (GraphContext) views.get(0);
	}

	/**
	 * Repaints every view of this graph.
	 */
	public void flush() {
		for (int i = 0; i < views.size(); i++) {
			((GraphContext) views.get(i)).repaint();
		}
	}

	/**
	 * The graph is handed its parent directly.
	 */
	public void visit(ParentTarget parent) {
		this.parentTarget = parent;
	}

	/**
	 * Binds the graph to its host's context.
	 */
	public void setContext(HostContext context) {
		this.hostContext = context;
	}

	/**
	 * The graph is its own host: it updates the views of the graphs handed to it.
	 */
	public CommandHandler getHost() {
		return this;
	}

	public void update(CommandHandler graph) {
		graph.flush();
	}

	/**
	 * A control point of an edge was selected or deselected: the views show it anew.
	 */
	public void selectionChanged(ControlPoint p) {
		flush();
	}

	// ------------------------------------------------------------------ commands' classes

	private final class NodeRemoval implements Command {
		private final Record node;
		private final List edges = new ArrayList();
		private boolean selected;

		NodeRemoval(Record node) {
			this.node = node;
		}

		public void execute() {
			edges.clear();
			for (Edge e = node.firstOut(); e != null; e = e.nextOut()) {
				edges.add(e);
			}
			for (Edge e = node.firstIn(); e != null; e = e.nextIn()) {
				if (!edges.contains(e)) {
					edges.add(e);
				}
			}
			selected = isSelected(node);
			if (selected) {
				setSelected(node, false);
			}
			CommandHandler.super.removeNode(node);
		}

		public void undo() {
			reinsertNode(node);
			for (int i = 0; i < edges.size(); i++) {
				reinsertEdge((Edge) edges.get(i));
			}
			if (selected) {
				setSelected(node, true);
			}
			flush();
		}

		public void redo() {
			execute();
			flush();
		}
	}

	private final class PasteInsertion implements Command {
		final List nodes = new ArrayList();
		final List edges = new ArrayList();

		public void execute() {
			for (int i = 0; i < nodes.size(); i++) {
				reinsertNode((Record) nodes.get(i));
			}
			for (int i = 0; i < edges.size(); i++) {
				reinsertEdge((Edge) edges.get(i));
			}
			for (int i = 0; i < nodes.size(); i++) {
				setSelected((Record) nodes.get(i), true);
			}
		}

		public void undo() {
			for (int i = nodes.size() - 1; i >= 0; i--) {
				Record r = (Record) nodes.get(i);
				setSelected(r, false);
				CommandHandler.super.removeNode(r);
			}
			flush();
		}

		public void redo() {
			execute();
			flush();
		}
	}

	private static final class BatchCommand implements Command {
		final List commands = new ArrayList();

		public void execute() {
			for (int i = 0; i < commands.size(); i++) {
				((Command) commands.get(i)).execute();
			}
		}

		public void undo() {
			for (int i = commands.size() - 1; i >= 0; i--) {
				((Command) commands.get(i)).undo();
			}
		}

		public void redo() {
			for (int i = 0; i < commands.size(); i++) {
				((Command) commands.get(i)).redo();
			}
		}
	}

	/**
	 * The figure of the node.
	 */
	public Node nodeOf(app.reflect.Vertex v) {
		return getBox(v);
	}

	/**
	 * The smallest rectangle that holds every node and edge figure; an empty graph gives an empty
	 * rectangle at the origin.
	 */
	public java.awt.Rectangle boundingBox() {
		java.awt.Rectangle box = null;
		for (ListCursor c = nodeCursor(); c.hasCurrent(); c.moveNext()) {
			Node n = getNode(c.currentRecord());
			if (box == null) {
				box = n.getBounds().getBounds();
			} else {
				n.include(box);
			}
		}
		for (app.reflect.Cursor2 c = arcCursor(); c.hasMore(); c.step()) {
			NodeRef e = edgeTargetOf(c.current());
			if (box == null) {
				box = e.getPath().getBounds();
			} else {
				e.include(box);
			}
		}
		return box == null ? new java.awt.Rectangle() : box;
	}

	/**
	 * The figure that the graph's new nodes copy.
	 */
	public void add(Node figure) {
		nodeFigure = figure;
	}

	/**
	 * The figure that the graph's new edge figures copy.
	 */
	public void add(NodeRef figure) {
		edgeFigure = figure;
	}

	/**
	 * A cursor over the edges.
	 */
	public app.reflect.Cursor2 cursor() {
		return edgeCursor();
	}

	/**
	 * The topmost node whose figure holds (x, y), or null.
	 */
	public Record findNodeAt(double x, double y) {
		Record[] nodes = nodeArray();
		for (int i = nodes.length - 1; i >= 0; i--) {
			if (getNode(nodes[i]).contains(x, y)) {
				return nodes[i];
			}
		}
		return null;
	}

	/**
	 * Shows the painter over the graph until it is detached; listeners hear the property "attached".
	 */
	public void attach(Painter painter) {
		attached.add(painter);
		changes.firePropertyChange("attached", null, painter);
	}

	public void detach(Painter painter) {
		attached.remove(painter);
		changes.firePropertyChange("attached", painter, null);
	}
}
