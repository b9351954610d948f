package app.graph;

import app.reflect.Edge;
import app.reflect.Vertex;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class TreePainter implements Range {

    /**
     * Primary painting strategy.
     */
    private Endpoint primaryCollection;

    /**
     * Secondary painting strategy.
     */
    private Endpoint secondaryCollection;

    /**
     * Lock object used while painting; null for per-item locks.
     */
    private Object userObject;

    /**
     * Convenience constructor instantiates the default strategies.
     */
    public TreePainter() {
        // Each strategy gets its own DefaultEndpoint.
        this(new DefaultEndpoint(), new DefaultEndpoint());
    }

    /**
     * @param forNodes primary strategy
     * @param forSelected secondary strategy
     */
    public TreePainter(Endpoint forNodes, Endpoint forSelected) {
        this.primaryCollection = forNodes;
        this.secondaryCollection = forSelected;
    }

    /**
     * Returns the primary strategy.
     * @return Endpoint
     */
    public Endpoint getLow() {
        return primaryCollection;
    }

    /**
     * Sets the primary strategy.
     * @param item non-null Endpoint
     */
    public void setPrimary(Endpoint item) {
        try {
            // Null is rejected with IllegalArgumentException, which the catch rethrows unchanged.
            // The field keeps its old value.
            if (item == null) {
                throw new IllegalArgumentException("null");
            }
            primaryCollection = item;
        }
        catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Returns the secondary strategy.
     * @return Endpoint
     */
    public Endpoint getHigh() {
        return secondaryCollection;
    }

    /**
     * Sets the secondary strategy.
     * @param item non-null Endpoint
     */
    public void setSecondary(Endpoint item) {
        try {
            if (item == null) {
                throw new IllegalArgumentException("null");
            }
            secondaryCollection = item;
        }
        catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Paints all items at full detail.
     * @param surface Graphics2D to receive paint operations
     * @param handler CommandHandler to provide item set
     */
    public void paintAll(Graphics2D surface, CommandHandler handler) {
        // Full and reduced detail share paintWith and differ only in the adapter passed.
        paintWith(surface, handler,
									new PaintAdapter(this, null));
    }

    /**
     * Paints all items at reduced detail.
     * @param surface Graphics2D to receive paint operations
     * @param handler CommandHandler to provide item set
     */
    public void paintSloppyAll(Graphics2D surface, CommandHandler handler) {
        paintWith(surface, handler, new SloppyPaintAdapter(this, null));
    }

    /**
     * Paints all items inside the clip with the given strategy; locks each
     * item only when a user object is set.
     * @param surface Graphics2D to receive paint operations
     * @param handler CommandHandler to provide item set
     * @param painter painting strategy
     */
    private void paintWith(Graphics2D surface, CommandHandler handler, ToolPainter painter) {
      boolean z=Node.flag;
        // Only items meeting the clip are painted. Without a clip, the handler's whole bounding
        // box is used.
        Rectangle snapshot = surface.getClipBounds();
        if (snapshot == null) {
            snapshot = handler.boundingBox( );
        }
				// The painter supplies the Endpoint that decides which items are iterated.
				Endpoint painters = painter.getHandles();
				// Without a user object, items are painted with no locking.
				if (!hasUserObject()) {
				        Iterator iter = painters.iterate(handler, 3);
				        while (true) {
				            if (!iter.hasNext( )) {
				                return;
				            }
				            Object value = iter.next();
				            // Items that are neither Edge nor Vertex are skipped.
				            if (value instanceof Edge) {
				                NodeRef edgeVisual = handler.edgeTargetOf((Edge)value);
												if(!intersects(edgeVisual, snapshot)){
													continue;
												}
														
														painter.paintSelection(surface, edgeVisual);
														
														if(!z)continue;
					            }
				            if (value instanceof Vertex) {
				                Node nodeVisual = handler.nodeOf((Vertex)value);
				                if (intersects(nodeVisual, snapshot)) {
				                    painter.paintNode(surface, nodeVisual);
														if(z)break;
				                }
				            }
				        }
				}
				// Here keyOf returns the user object, so every item locks the same object. The
				// lock is taken and released per item, not held for the whole pass.
				Iterator iter = painters.iterate(handler, 3);
				
				while (iter.hasNext( )) {
				    Object value = iter.next();
				    if (value instanceof Edge) {
							Edge edge = (Edge)value;
								NodeRef edgeVisual = handler.edgeTargetOf(edge);
								// The clip test and the paint both run while the lock is held.
								synchronized (keyOf(edge)) {
									if (intersects(edgeVisual, snapshot)) {
										painter.paintSelection(surface, edgeVisual);
									}
									continue;
								}
							
				    }
				    if (value instanceof Vertex) {
				        Vertex item = (Vertex)value;
				        Node nodeVisual = handler.nodeOf(item);
				        synchronized (keyOf(item)) {
				            if (intersects(nodeVisual, snapshot)) {
				                painter.paintNode(surface, nodeVisual);
				            }
				        }
				    }
				}
			
    }

    /**
     * Paints an edge representation.
     * @param surface
     * @param edge
     */
    protected void paintEdge(Graphics2D surface, NodeRef edge) {

        edge.paint(surface);
    }

    /**
     * Paints a node representation.
     * @param surface
     * @param node
     */
    protected void paintNode(Graphics2D surface, Node node) {

        node.paint(surface);
    }

    /**
     * Paints an edge representation quickly.
     * @param surface
     * @param edge
     */
    protected void paintEdgeSloppy(Graphics2D surface, NodeRef edge) {

        edge.paintSloppy(surface);
    }

    /**
     * Paints a node representation quickly.
     * @param surface
     * @param node
     */
    protected void paintNodeSloppy(Graphics2D surface, Node node) {

        node.paintSloppy(surface);
    }

    /**
     * @param node
     * @param rect
     * @return boolean
     */
    protected boolean intersects(Node node, Rectangle2D rect) {
        // The scratch rectangle is reused from ScratchPool. A width and height of -1 mean a node
        // that writes no bounds leaves an empty rectangle, which intersects nothing.
        Rectangle2D.Double scratch = ScratchPool.get().rect;
        scratch.height = -1.0;
        scratch.width = -1.0;
        node.boundsInto(scratch);
        return scratch.intersects(rect.getX(), rect.getY(), rect.getWidth(),
                                  rect.getHeight());
    }

    /**
     * @param edge
     * @param rect
     * @return boolean
     */
    protected boolean intersects(NodeRef edge, Rectangle2D rect) {
        return edge.intersectsRect(rect);
    }

    /**
     * Returns the client-defined user object used as paint lock.
     *
     * @return Object
     */
    public Object getUserObject( ) {
        return userObject;
    }

    /**
     * Sets the client-defined user object used as paint lock.
     *
     * @param userObject Object
     */
    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /**
     * @return boolean
     */
    protected boolean hasUserObject( ) {
        try {
            return getUserObject( ) != null;
        }
        catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Gets the object to synchronize on while painting an edge.
     * @param edge the Edge to find a synchronization key for
     * @return the user object, or the edge itself if none is set
     */
    protected Object keyOf(Edge edge) {
        // Falls back to the edge itself, so without a user object each edge is its own lock.
        Object key = getUserObject( );
        return key == null ? edge : key;
    }

    /**
     * Gets the object to synchronize on while painting a vertex.
     *
     * @param vertex the Vertex to find a synchronization key for
     * @return the user object, or the vertex itself if none is set
     */
    protected Object keyOf(Vertex vertex) {
        // Falls back to the vertex itself, so without a user object each vertex is its own lock.
        Object key = getUserObject( );
        return key == null ? vertex : key;
    }

}
