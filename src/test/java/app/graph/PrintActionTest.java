/*
 * Checks a print preview's print action and zoom box. ImageJob extends PrinterJob and renders
 * every page it is given into a white image; its dialog answers with confirm and counts its calls.
 * The graph is a red node a, 1000 by 100 at the origin, and b, 20 by 20 at (1000, 100), joined by
 * an edge. The first confirmed print runs on the caller's thread. The next print skips the dialog
 * and runs on another thread, so the test waits on the latch and reads pages under its lock.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Record;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import org.junit.jupiter.api.Test;

class PrintActionTest {
  /** a printer job that prints its pages into images and answers the print dialog as told */
  static final class ImageJob extends PrinterJob {
    /**
     * A background print adds to this list while the test thread reads it, so both sides lock the
     * list.
     */
    final List<BufferedImage> pages = new ArrayList<>();
    /**
     * The latch is counted down once per finished print() call. The first print counts it down on
     * the test thread, so await returns when the background print ends.
     */
    final CountDownLatch printed = new CountDownLatch(2);
    boolean confirm;
    int dialogs;
    Printable printable;
    PageFormat format;
    /**
     * Volatile so the test thread sees which thread ran the latest print.
     */
    volatile Thread printer;

    /**
     * PrinterJob.defaultPage() calls defaultPage(PageFormat), which here returns a clone.
     */
    public void setPrintable(Printable p) { setPrintable(p, defaultPage()); }
    public void setPrintable(Printable p, PageFormat f) { printable = p; format = f; }
    /**
     * Only the Printable path is supported, so a pageable print would fail with this exception.
     */
    public void setPageable(Pageable p) { throw new UnsupportedOperationException(); }
    public boolean printDialog() { dialogs++; return confirm; }
    public PageFormat pageDialog(PageFormat f) { return f; }
    public PageFormat defaultPage(PageFormat f) { return (PageFormat) f.clone(); }
    public PageFormat validatePage(PageFormat f) { return f; }
    public void setCopies(int copies) { }
    public int getCopies() { return 1; }
    public String getUserName() { return "test"; }
    public void setJobName(String name) { }
    public String getJobName() { return "graph"; }
    public void cancel() { }
    public boolean isCancelled() { return false; }

    public void print() throws PrinterException {
      printer = Thread.currentThread();
      // Page indices are requested from 0 until the printable answers NO_SUCH_PAGE; the image for
      // that last request is dropped.
      for (int i = 0; ; i++) {
        // Each page covers the whole paper and is filled white first, so any pixel the printable
        // leaves alone compares as white.
        BufferedImage img = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        int answer = printable.print(g, format, i);
        g.dispose();
        if (answer == Printable.NO_SUCH_PAGE) {
          break;
        }
        synchronized (pages) {
          pages.add(img);
        }
      }
      // Counted once per job, after all of its pages.
      printed.countDown();
    }
  }

  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode(), b = graph.createNode();
  private final GraphContext view = new GraphContext(graph);
  private final ImageJob job = new ImageJob();
  private final ZoomControl preview;

  PrintActionTest() {
    graph.getNode(a).setFillColor(Color.red);
    graph.getNode(a).setLocation(0, 0);
    graph.getNode(a).setSize(1000, 100);
    graph.getNode(b).setLocation(1000, 100);
    graph.getNode(b).setSize(20, 20);
    graph.createEdge(a, b);
    preview = new ZoomControl(view, job);
  }

  private Action printAction() {
    // The print button is the second child of the preview's first child container.
    return ((JButton) ((java.awt.Container) preview.getComponent(0)).getComponent(1)).getAction();
  }

  @Test
  void theFirstPrintAsksInTheDialogAndLaterOnesRunInTheBackgroundWithTheSameSettings() throws Exception {
    Action print = printAction();
    job.confirm = false;
    print.actionPerformed(null);
    assertEquals(1, job.dialogs);
    assertTrue(job.pages.isEmpty()); // cancelled: nothing printed

    job.confirm = true;
    print.actionPerformed(null);
    assertEquals(2, job.dialogs);
    // The whole graph, scaled down, fits on one page.
    assertEquals(1, job.pages.size());
    assertEquals(Thread.currentThread(), job.printer);
    // the graph, 1020 wide, is scaled down to the printable width and centred in the printable area
    PageFormat f = job.format;
    double scale = f.getImageableWidth() / 1024;
    BufferedImage page = job.pages.get(0);
    // The graph spans y 0 to 120, so its middle is 60; y 50 in a lies 10 model units above the
    // centre of the imageable area.
    int y = (int) (f.getImageableY() + f.getImageableHeight() / 2 + (50 - 60) * scale); // y 50 in a
    assertEquals(Color.red.getRGB(), page.getRGB((int) (f.getImageableX() + 10), y));
    assertEquals(Color.white.getRGB(), page.getRGB((int) (f.getImageableX() / 2), y));

    // The dialog count stays at 2, and printer becomes a thread other than the test's.
    print.actionPerformed(null); // confirmed once: no dialog, on a thread of its own
    assertTrue(job.printed.await(10, TimeUnit.SECONDS));
    assertEquals(2, job.dialogs);
    assertFalse(Thread.currentThread() == job.printer);
    // Same lock that print() uses when adding.
    synchronized (job.pages) {
      assertEquals(2, job.pages.size());
    }
  }

  @Test
  void theZoomBoxShowsTheZoomOfThePreviewInTenthsOfAPercentAndSetsIt() {
    JComboBox box = ZoomControl.getZoomBox(preview);
    List<Object> zooms = new ArrayList<>();
    // Every zoomPercent change is recorded, including the one caused by setZoomPercent.
    preview.addPropertyChangeListener("zoomPercent", e -> zooms.add(e.getNewValue()));
    assertEquals("100.0%", box.getSelectedItem());
    preview.setZoomPercent(1255);
    assertEquals("125.5%", box.getSelectedItem());
    // "50.0%" sets 500 tenths of a percent; "no number" cannot be parsed and fires no change, so
    // only 1255 and 500 are recorded.
    box.setSelectedItem("50.0%");
    box.setSelectedItem("no number");
    assertEquals(List.of(1255, 500), zooms);
    // At 50 percent the preview page is half of the default 612 by 792 paper.
    assertEquals(new java.awt.Dimension(306, 396), preview.getComponent(1).getPreferredSize());
  }
}
