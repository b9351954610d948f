/*
 * Paints a graph's edges and nodes clipped to the visible region, which is first widened by
 * layerGap on every side. Two StyleCompositor endpoints supply the items: paintWithHint draws the
 * low one through item adapters with an optional Hint installed as a rendering hint, and paint
 * draws the high one through target adapters. paintItems chooses between layered drawing, where
 * runs of items share a layer bracketed by startLayer and endLayer, and plain drawing with layer
 * -1. When a target object is set, each draw is synchronized on it. The boolean accessors forward
 * to flags on the two compositors.
 */
package app.graph;

import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.Vertex;
import app.graph.tree.TreeModel;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class ShapeRenderer2 implements Range, ShapeGroupRenderer {

	/**
	 * primary is returned by getLow and its animated flag turns on layered painting; secondary is
	 * returned by getHigh and is painted by paint.
	 */
	private final StyleCompositor primary;
	private final StyleCompositor secondary;

	/**
	 * Pixel margin added on each side of the clip: with the default 10, a 100x50 clip at (0,0)
	 * becomes 120x70 at (-10,-10); fillHint widens by it once more.
	 */
	private int layerGap = 10;
	private Hint hint;

	/**
	 * When non-null, paintItems draws each item inside a synchronized block on this object.
	 */
	private Object target;

	public ShapeRenderer2() {
		primary = new StyleCompositor(this);
		secondary = new StyleCompositor(this);
	}

	@Override
	public Endpoint getLow() {
		return primary;
	}

	@Override
	public Endpoint getHigh() {
		return secondary;
	}

	@Override
	public boolean isPrimaryEnabled() {
		return primary.isAnimated();
	}

	@Override
	public void setEnabled(boolean visible) {
		primary.setAnimated(visible);
		secondary.setAnimated(visible);
	}

	@Override
	public void setPrimaryEnabled(boolean visible) {
		primary.setFilled(visible);
	}

	@Override
	public boolean isPrimaryActive() {
		return primary.isFilled();
	}

	@Override
	public Hint getHint() {
		return hint;
	}

	@Override
	public void setHint(Hint hint) {
		this.hint = hint;
	}

	@Override
	public void setVisible(boolean selected) {
		primary.setOutline(selected);
		secondary.setOutline(selected);
	}

	@Override
	public boolean isSecondaryEnabled() {
		return primary.isOutline();
	}

	@Override
	public void setSecondaryEnabled(boolean visible) {
		primary.setEnabled(visible);
		secondary.setEnabled(visible);
	}

	@Override
	public boolean isSecondaryActive() {
		return primary.isEnabled();
	}

	public void setLayerGap(int layerGap) {
		this.layerGap = layerGap;
	}

	public int getLayerGap() {
		return layerGap;
	}

	@Override
	public void setSecondaryVisible(boolean selected) {
		secondary.setVisible(selected);
	}

	@Override
	public boolean isSecondaryVisible() {
		return secondary.isVisible();
	}

	public void paintWithHint(Graphics2D g, CommandHandler mw) {
		Object oldHint = null;
		Rectangle useBounds = g.getClipBounds();
		if (useBounds == null) {
			useBounds = mw.getVisibleBounds();
		}
		useBounds.x -= layerGap;
		useBounds.y -= layerGap;
		useBounds.width += 2 * layerGap;
		useBounds.height += 2 * layerGap;
		Hint jx = hint;
		if (jx != null) {
			fillHint(jx, mw, useBounds);
			// The previous value is kept so it can be restored after painting; the context
			// installed here is what hintFor reads back during drawing.
			oldHint = g.getRenderingHint(DrawHints.KEY);
			g.setRenderingHint(DrawHints.KEY, DrawHints.valueFor(mw, jx));
		}
		paintItems(mw, g, useBounds, false);
		if (jx != null) {
			g.setRenderingHint(DrawHints.KEY, oldHint);
		}
	}

	/**
	 * Items come from the high endpoint when targets is true and from the low one otherwise. Items
	 * whose node or target misses bounds are skipped without changing layer state.
	 */
	private void paintItems(CommandHandler mw, Graphics2D g, Rectangle bounds, boolean targets) {
		boolean singlePass = Node.singlePass;
		Endpoint provider = (targets) ? getHigh() : getLow();
		if (isPrimaryEnabled()) {
			CellRenderer adapter;
			pickAdapter: {
				if (targets) {
					adapter = new TargetAdapter(this, null);
					if (!singlePass) {
						break pickAdapter;
					}
				}
				adapter = new ItemAdapter(this, null);
			}
			if (!hasTarget()) {
				// -1 means no layer is open. For items with layers 0, 0, 1 the calls run
				// startLayer(0), draw, draw, endLayer(0), startLayer(1), draw, and finally
				// endLayer(1).
				int currentLayer = -1;
				Iterator items = provider.items(mw, 3);
				while (true) {
					int state;
					if (items.hasNext()) {
						Object item = items.next();
						state = item instanceof Edge ? 1 : 0;
						if (!singlePass) {
							if (state != 0) {
								Edge n = (Edge) item;
								DrawTarget q2 = mw.getTarget(n);
								if (!overlaps(q2, bounds))
									continue;
								int layer = getLayer(mw, n);
								if (layer != currentLayer) {
									if (currentLayer > -1) {
										endLayer(g, currentLayer, targets);
									}
									startLayer(g, layer, targets);
								}
								adapter.draw(g, layer, q2);
								currentLayer = layer;
								if (!singlePass)
									continue;
							}
							if (!(item instanceof Vertex))
								continue;
							Vertex r = (Vertex) item;
							Node o2 = mw.getNode(r);
							if (!overlaps(o2, bounds))
								continue;
							int layer = getLayer(mw, r);
							if (layer != currentLayer) {
								if (currentLayer > -1) {
									endLayer(g, currentLayer, targets);
								}
								startLayer(g, layer, targets);
							}
							adapter.draw(g, layer, o2);
							currentLayer = layer;
							if (!singlePass)
								continue;
							state = currentLayer;
						}
					} else {
						state = currentLayer;
					}
					// Closes the last open layer, which exists only if some item was drawn.
					if (state > -1) {
						endLayer(g, currentLayer, targets);
						if (singlePass) {
							break;
						}
					}
					return;
				}
			}
			// Same pass, but each item is drawn while holding its lock.
			int currentLayer = -1;
			Iterator items = provider.items(mw, 3);
			int state;
			while (true) {
				if (!items.hasNext()) {
					state = currentLayer;
					break;
				}
				Object item = items.next();
				state = item instanceof Edge ? 1 : 0;
				if (singlePass) {
					break;
				}
				if (state != 0) {
					Edge n = (Edge) item;
					DrawTarget q2 = mw.getTarget(n);
					// The lock is the target object whenever one is set, so all draws in this pass
					// exclude each other on it.
					synchronized (lockFor(n)) {
						if (overlaps(q2, bounds)) {
							int layer = getLayer(mw, n);
							if (layer != currentLayer) {
								if (currentLayer > -1) {
									endLayer(g, currentLayer, targets);
								}
								startLayer(g, layer, targets);
							}
							adapter.draw(g, layer, q2);
							currentLayer = layer;
						}
						continue;
					}
				}
				if (item instanceof Vertex) {
					Vertex r = (Vertex) item;
					Node o2 = mw.getNode(r);
					synchronized (lockFor(r)) {
						if (overlaps(o2, bounds)) {
							int layer = getLayer(mw, r);
							if (layer != currentLayer) {
								if (currentLayer > -1) {
									endLayer(g, currentLayer, targets);
								}
								startLayer(g, layer, targets);
							}
							adapter.draw(g, layer, o2);
							currentLayer = layer;
						}
					}
				}
			}
			if (state > -1) {
				endLayer(g, currentLayer, targets);
			}
			return;
		}
		// Without layering, every item is drawn with layer -1 and no start or end hooks are
		// called.
		CellRenderer adapter;
		pickPlainAdapter: {
			if (targets) {
				adapter = new PBTargetAdapterNoLayer(this, null);
				if (!singlePass) {
					break pickPlainAdapter;
				}
			}
			adapter = new PBItemAdapterNoLayer(this, null);
		}
		if (!hasTarget()) {
			Iterator items = provider.items(mw, 3);
			while (true) {
				if (!items.hasNext()) {
					return;
				}
				Object item = items.next();
				if (item instanceof Edge) {
					DrawTarget q2 = mw.getTarget((Edge) item);
					if (!overlaps(q2, bounds))
						continue;
					adapter.draw(g, -1, q2);
					if (!singlePass)
						continue;
				}
				if (item instanceof Vertex) {
					Node o2 = mw.getNode((Vertex) item);
					if (overlaps(o2, bounds)) {
						adapter.draw(g, -1, o2);
						if (singlePass) {
							break;
						}
					}
				}
			}
		}
		for (Iterator items = provider.items(mw, 3); items.hasNext();) {
			Object item = items.next();
			if (item instanceof Edge) {
				Edge n = (Edge) item;
				DrawTarget q2 = mw.getTarget(n);
				synchronized (lockFor(n)) {
					if (overlaps(q2, bounds))
						adapter.draw(g, -1, q2);
					continue;
				}
			}
			if (item instanceof Vertex) {
				Vertex r = (Vertex) item;
				Node o2 = mw.getNode(r);
				synchronized (lockFor(r)) {
					if (overlaps(o2, bounds))
						adapter.draw(g, -1, o2);
				}
			}
		}
	}

	/**
	 * Empty hooks for subclasses, always called in matched pairs around each run of consecutive
	 * drawn items that share a layer.
	 */
	protected void startLayer(Graphics2D g, int layer, boolean targets) {
	}

	protected void endLayer(Graphics2D g, int layer, boolean targets) {
	}

	protected void drawItem(Graphics2D g, int layer, Node item) {
		paintItem(g, item);
	}

	protected void drawItemSloppy(Graphics2D g, int layer, Node item) {
		paintItemSloppy(g, item);
	}

	protected void drawTarget(Graphics2D g, int layer, DrawTarget q) {
		paintTargetSloppy(g, q);
	}

	protected void drawTargetSloppy(Graphics2D g, int layer, DrawTarget q) {
		paintTarget(g, q);
	}

	/**
	 * An edge sits on the deeper of its endpoints' layers: endpoints at 1 and 3 give 3.
	 */
	protected int getLayer(CommandHandler mw, Edge n) {
		return Math.max(getLayer(mw, n.source()), getLayer(mw, n.target()));
	}

	/**
	 * Without a tree model every vertex is on layer 0. Otherwise the loop climbs parents, counting
	 * steps, and stops at the root or at a parent in another graph: a vertex with no parent gives
	 * 1, a same-graph child of it gives 2, and a vertex whose parent lies in a different graph
	 * gives 0.
	 */
	protected int getLayer(CommandHandler mw, Vertex r) {
		boolean singlePass = Node.singlePass;
		TreeModel t = mw.getTreeModel();
		int result = 0;
		if (t != null) {
			while (r != null) {
				Vertex parent = t.getParent(r);
				if (parent != null && parent.getGraph() != r.getGraph()) {
					break;
				}
				r = parent;
				result++;
				if (singlePass) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The hint is reset and then given min and max corners widened by layerGap; after
	 * paintWithHint's widening, the margin is twice layerGap in total. Edges whose targets meet
	 * bounds then contribute to it.
	 */
	protected void fillHint(Hint jx, CommandHandler mw, Rectangle2D bounds) {
		boolean singlePass = Node.singlePass;
		jx.reset();
		jx.setBounds(bounds.getMinX() - layerGap, bounds.getMinY() - layerGap, bounds.getMaxX() + layerGap, bounds.getMaxY() + layerGap);

		// Targets overlapping the bounds are only added to a non-empty hint.
		if (jx.count() != 0) {
			Cursor2 ec = mw.edgeCursor();
			do {
				if (!ec.ok()) {
					return;
				}
				DrawTarget q = mw.getTarget(ec.edge());
				if (overlaps(q, bounds)) {
					q.contributeTo(jx);
				}
				ec.next();
			} while (!singlePass);
		}
	}

	/**
	 * Returns the handler of the ViewContext stored under DrawHints.KEY only when that context
	 * views the graph holding the target's edge. It returns null when no context is installed, as
	 * when painting goes through paint rather than paintWithHint.
	 */
	public static Hint hintFor(DrawTarget dq, Graphics2D g) {
		if (dq != null && dq.getEdge() != null) {
			ViewContext cx = (ViewContext) g.getRenderingHint(DrawHints.KEY);
			if (cx != null && cx.getView() == dq.getEdge().getGraph()) {
				return cx.getHandler();
			}
		}
		return null;
	}

	@Override
	public void setSecondaryFilled(boolean selected) {
		secondary.setFilled(selected);
	}

	@Override
	public boolean isVisibleSecondary() {
		return secondary.isFilled();
	}

	/**
	 * Setting negative width and height clears the scratch rectangle's size left from an earlier
	 * call before the node adds its own bounds.
	 */
	protected boolean overlaps(Node o, Rectangle2D bounds) {
		Rectangle2D.Double hitBox = ScratchPad.get().hitBox;
		hitBox.height = -1.0;
		hitBox.width = -1.0;
		o.addBounds(hitBox);
		return hitBox.intersects(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	protected boolean overlaps(DrawTarget dq, Rectangle2D bounds) {
		return dq.intersects(bounds);
	}

	/**
	 * Unlike paintWithHint, no hint is filled or installed here; true selects the high endpoint
	 * and target adapters.
	 */
	public void paint(Graphics2D g, CommandHandler mw) {
		Rectangle useBounds = g.getClipBounds();
		if (useBounds == null) {
			useBounds = mw.getVisibleBounds();
		}
		useBounds.x -= layerGap;
		useBounds.y -= layerGap;
		useBounds.width += 2 * layerGap;
		useBounds.height += 2 * layerGap;
		paintItems(mw, g, useBounds, true);
	}

	protected void paintItem(Graphics2D g, Node item) {
		item.paint(g);
	}

	protected void paintTarget(Graphics2D g, DrawTarget item) {
		item.paint(g);
	}

	protected void paintItemSloppy(Graphics2D g, Node item) {
		item.paintSloppy(g);
	}

	protected void paintTargetSloppy(Graphics2D g, DrawTarget item) {
		item.paintSloppy(g);
	}

	public Object getTarget() {
		return target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	protected boolean hasTarget() {
		return getTarget() != null;
	}

	/**
	 * The target object, if set, is shared by every item; otherwise each edge or vertex serves as
	 * its own lock.
	 */
	protected Object lockFor(Edge n) {
		Object lock2 = getTarget();
		if (lock2 == null) {
			lock2 = n;
		}
		return lock2;
	}

	protected Object lockFor(Vertex r) {
		Object lock2 = getTarget();
		if (lock2 == null) {
			lock2 = r;
		}
		return lock2;
	}

	/**
	 * These public methods forward to the protected draw hooks, so subclasses change drawing by
	 * overriding drawItem, drawTarget and their sloppy variants.
	 */
	public void paintTarget(Graphics2D g, int layer, DrawTarget q) {
		drawTarget(g, layer, q);
	}

	public void paintTargetAlternate(Graphics2D g, int layer, DrawTarget q) {
		drawTargetSloppy(g, layer, q);
	}

	public void paintItem(Graphics2D g, int layer, Node item) {
		drawItem(g, layer, item);
	}

	public void paintItemAlternate(Graphics2D g, int layer, Node item) {
		drawItemSloppy(g, layer, item);
	}
}
