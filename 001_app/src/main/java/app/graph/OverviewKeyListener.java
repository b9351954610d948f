package app.graph;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

/**
 * A KeyListener for overview that reacts to the arrow keys and to plus and minus
 */
class OverviewKeyListener implements KeyListener {

  private final OverviewComponent overview;

  /**
   * Specify the overview for the OverviewKeyListener
   *
   * @param anOverview the overview that the OverviewKeyListener listens to
   */
  OverviewKeyListener(OverviewComponent anOverview) {
    overview = anOverview;
  }

  /**
   * Does nothing
   *
   * @param keyEvent a KeyEvent instance
   */
  public void keyTyped(KeyEvent keyEvent) {
  }

  /**
   * Does nothing
   *
   * @param keyEvent a KeyEvent instance
   */
  public void keyReleased(KeyEvent keyEvent) {
  }

  /**
   * Reacts to presses of the arrow keys, + and -, if keyboard navigation is
   * allowed by the overview's client property
   *
   * @param keyEvent a KeyEvent instance
   */
  public void keyPressed(KeyEvent keyEvent) {
    // Navigation is opt-in. Only Boolean.TRUE enables it, and a missing property or any other
    // value makes every key a no-op.
    if (!Boolean.TRUE.equals(overview.getClientProperty("Overview.AllowKeyboardNavigation"))) {
      return;
    }
    switch (keyEvent.getKeyCode()) {
      case KeyEvent.VK_UP: {
        // Pans by half the visible extent in world units. For example, a 400 px high view at zoom
        // 2 moves the center by 0.5 * 400 / 2 = 100.
        Point2D center = overview.viewer.getCenter();
        overview.animateTo(center.getX(),
                           center.getY() - 0.5 * overview.viewer.getViewSize().getHeight() / overview.viewer.getZoom(),
                           0.5);
        break;
      }
      case KeyEvent.VK_DOWN: {
        Point2D center = overview.viewer.getCenter();
        overview.animateTo(center.getX(),
                           center.getY() + 0.5 * overview.viewer.getViewSize().getHeight() / overview.viewer.getZoom(),
                           0.5);
        break;
      }
      case KeyEvent.VK_RIGHT: {
        Point2D center = overview.viewer.getCenter();
        overview.animateTo(center.getX() + 0.5 * overview.viewer.getViewSize().getWidth() / overview.viewer.getZoom(),
                           center.getY(),
                           0.5);
        break;
      }
      case KeyEvent.VK_LEFT: {
        Point2D center = overview.viewer.getCenter();
        overview.animateTo(center.getX() - 0.5 * overview.viewer.getViewSize().getWidth() / overview.viewer.getZoom(),
                           center.getY(),
                           0.5);
        break;
      }
      case KeyEvent.VK_ADD: {
        // Plus multiplies and minus divides by the same 1.25, so one press of each restores the
        // zoom: 1.0 → 1.25 → 1.0. VK_ADD and VK_SUBTRACT are the numeric keypad keys.
        overview.viewer.setZoom(overview.viewer.getZoom() * 1.25);
        overview.viewer.refresh();
        break;
      }
      case KeyEvent.VK_SUBTRACT: {
        overview.viewer.setZoom(overview.viewer.getZoom() / 1.25);
        overview.viewer.refresh();
        break;
      }
    }
  }

}
