package app.graph;

import app.reflect.ListCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A print preview of a view's graph: the page with the graph scaled to fit its printable area,
 * shown at a zoom that the zoom box sets and shows (property "zoomPercent", in tenths of a
 * percent), and a button that prints the page with the printer job.
 */
class ZoomControl extends JPanel {

	/** the zooms that the zoom box offers, in tenths of a percent */
	static final int[] ZOOMS = {250, 500, 750, 1000, 1500, 2000};

	final PrinterJob printerJob;

	/** prints the graph onto one page */
	final Printable pageable;

	final PageFormat pageFormat;

	final PrintState printState = new PrintState();

	private final JComboBox zoomBox = new JComboBox();

	private final JComponent page = new JComponent() {
		protected void paintComponent(Graphics g) {
			paintPage((Graphics2D) g);
		}
	};

	private int zoomPercent = 1000;

	ZoomControl(GraphContext view, PrinterJob job) {
		super(new BorderLayout());
		this.printerJob = job;
		this.pageFormat = job.defaultPage();
		this.pageable = new GraphPage(view.getMap());
		for (int i = 0; i < ZOOMS.length; i++) {
			zoomBox.addItem(ZOOMS[i] / 10 + "." + ZOOMS[i] % 10 + "%");
		}
		zoomBox.setEditable(true);
		zoomBox.setSelectedItem("100.0%");
		zoomBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object item = zoomBox.getSelectedItem();
				if (item != null) {
					String text = item.toString().trim();
					if (text.endsWith("%")) {
						text = text.substring(0, text.length() - 1);
					}
					try {
						double percent = Double.parseDouble(text);
						if (percent > 0) {
							setZoomPercent((int) Math.round(percent * 10));
						}
					} catch (NumberFormatException ex) {
						// not a number: the zoom stays
					}
				}
			}
		});
		addPropertyChangeListener("zoomPercent", new ZoomPercentListener(this));
		JPanel bar = new JPanel();
		bar.add(zoomBox);
		bar.add(new JButton(new PrintAction(this)));
		add(bar, BorderLayout.NORTH);
		add(page, BorderLayout.CENTER);
		updatePageSize();
	}

	/**
	 * Whether a print may run without the print dialog: once the user has confirmed it.
	 */
	boolean canPrint() {
		return printState.isConfirmed();
	}

	static JComboBox getZoomBox(ZoomControl control) {
		return control.zoomBox;
	}

	/**
	 * Sets the zoom of the preview in tenths of a percent and tells the listeners of
	 * "zoomPercent".
	 */
	void setZoomPercent(int tenths) {
		int old = zoomPercent;
		zoomPercent = tenths;
		updatePageSize();
		firePropertyChange("zoomPercent", old, tenths);
	}

	private void updatePageSize() {
		double zoom = zoomPercent / 1000.0;
		page.setPreferredSize(new Dimension((int) Math.ceil(pageFormat.getWidth() * zoom),
				(int) Math.ceil(pageFormat.getHeight() * zoom)));
		page.revalidate();
		page.repaint();
	}

	private void paintPage(Graphics2D g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			double zoom = zoomPercent / 1000.0;
			g2.scale(zoom, zoom);
			g2.setColor(Color.white);
			g2.fill(new Rectangle2D.Double(0, 0, pageFormat.getWidth(), pageFormat.getHeight()));
			g2.setColor(Color.gray);
			g2.draw(new Rectangle2D.Double(0, 0, pageFormat.getWidth(), pageFormat.getHeight()));
			pageable.print(g2, pageFormat, 0);
		} catch (java.awt.print.PrinterException e) {
			throw new IllegalStateException(e);
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Prints the graph onto one page: the bounds of its figures scaled down, if they are larger,
	 * to fit the printable area, and centred in it.
	 */
	static final class GraphPage implements Printable {
		private final CommandHandler graph;

		GraphPage(CommandHandler graph) {
			this.graph = graph;
		}

		public int print(Graphics g, PageFormat format, int pageIndex) {
			if (pageIndex > 0) {
				return NO_SUCH_PAGE;
			}
			Rectangle2D bounds = null;
			for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
				Rectangle2D b = graph.getNode(c.currentRecord()).getBounds();
				if (bounds == null) {
					bounds = b;
				} else {
					bounds.add(b);
				}
			}
			if (bounds == null) {
				return PAGE_EXISTS;
			}
			bounds.setRect(bounds.getX() - 2, bounds.getY() - 2, bounds.getWidth() + 4, bounds.getHeight() + 4);
			Graphics2D g2 = (Graphics2D) g.create();
			try {
				double scale = Math.min(1, Math.min(format.getImageableWidth() / bounds.getWidth(),
						format.getImageableHeight() / bounds.getHeight()));
				g2.translate(format.getImageableX() + format.getImageableWidth() / 2,
						format.getImageableY() + format.getImageableHeight() / 2);
				g2.scale(scale, scale);
				g2.translate(-bounds.getCenterX(), -bounds.getCenterY());
				GraphContext.paintGraph(graph, g2);
			} finally {
				g2.dispose();
			}
			return PAGE_EXISTS;
		}
	}
}
