package app.graph;

import app.geom.Points;
import app.reflect.ListCursor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * An overview of a view: the whole graph of the view, scaled to fit, with the part that the view
 * shows framed. It moves the view by the arrow keys and zooms it by plus and minus when its client
 * property "Overview.AllowKeyboardNavigation" is Boolean.TRUE; moves of the view are animated.
 */
class OverviewComponent extends JComponent {

	/** the milliseconds between two steps of an animated move */
	static final int STEP_DELAY = 20;

	/** the free space around the graph, in pixels */
	static final int MARGIN = 10;

	final GraphContext viewer;

	private Timer timer;

	private PointAnimation pan;

	OverviewComponent(GraphContext viewer) {
		this.viewer = viewer;
		setFocusable(true);
		setBackground(Color.white);
		setOpaque(true);
		setPreferredSize(new Dimension(200, 150));
		addKeyListener(new OverviewKeyListener(this));
	}

	/**
	 * Moves the centre of the view to (x, y) in the given seconds, in steps; a move that is under
	 * way stops where it is and the new one starts from there. No time moves it at once.
	 */
	void animateTo(double x, double y, double seconds) {
		if (timer != null) {
			timer.stop();
			timer = null;
			pan.stop();
		}
		final PointAnimation move = new PointAnimation(Points.of(x, y), viewer, new EdgePath() {
			public void activate() {
				repaint();
			}

			public void deactivate() {
				repaint();
			}
		}, 0, null);
		pan = move;
		move.start();
		final long duration = Math.round(seconds * 1000);
		if (duration <= 0) {
			move.interpolate(1);
			move.stop();
			return;
		}
		final long begin = System.currentTimeMillis();
		timer = new Timer(STEP_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				double phase = Math.min(1, (System.currentTimeMillis() - begin) / (double) duration);
				move.interpolate(phase);
				repaint();
				if (phase >= 1) {
					((Timer) e.getSource()).stop();
					if (pan == move) {
						timer = null;
					}
					move.stop();
				}
			}
		});
		timer.start();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setColor(getBackground());
			g2.fillRect(0, 0, getWidth(), getHeight());
			Rectangle2D shown = new Rectangle2D.Double(viewer.getOrigin().getX(), viewer.getOrigin().getY(),
					viewer.getWidth() / viewer.getZoom(), viewer.getHeight() / viewer.getZoom());
			Rectangle2D all = (Rectangle2D) shown.clone();
			CommandHandler graph = viewer.getMap();
			for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
				all.add(graph.getNode(c.currentRecord()).getBounds());
			}
			double w = getWidth() - 2 * MARGIN;
			double h = getHeight() - 2 * MARGIN;
			if (w <= 0 || h <= 0 || all.getWidth() <= 0 || all.getHeight() <= 0) {
				return;
			}
			double scale = Math.min(w / all.getWidth(), h / all.getHeight());
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.translate(getWidth() / 2.0, getHeight() / 2.0);
			g2.scale(scale, scale);
			g2.translate(-all.getCenterX(), -all.getCenterY());
			viewer.paintGraph(g2);
			g2.setColor(Color.red);
			g2.setStroke(new BasicStroke((float) (1 / scale)));
			g2.draw(shown);
		} finally {
			g2.dispose();
		}
	}
}
