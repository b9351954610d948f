package app.widgets;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * JPanel that caches the results of the "getPreferredSize" and "getMinimumSize" methods.
 */
final class CachedSizePanel extends JPanel
{
  /**
   * Minimum Size Cache.
   */
  private Dimension minimumSizeCache;

  /**
   * Preferred Size Cache.
   */
  private Dimension preferredSizeCache;

  /**
   * Create a new CachedSizePanel.
   */
  public CachedSizePanel()
  {
  }

  /**
   * Create a new CachedSizePanel.
   *
   * @param isDoubleBuffered True to enable double buffering, false to disable it.
   */
  public CachedSizePanel(final boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
  }

  /**
   * Create a new CachedSizePanel.
   *
   * @param layout The layout manager for this panel.
   */
  public CachedSizePanel(final LayoutManager layout)
  {
    super(layout);
  }

  /**
   * Create a new CachedSizePanel.
   *
   * @param layoutManager The layout manager for this panel.
   * @param isDoubleBuffered True to enable double buffering, false to disable it.
   */
  public CachedSizePanel(final LayoutManager layoutManager, final boolean isDoubleBuffered)
  {
    super(layoutManager, isDoubleBuffered);
  }

  /**
   * Marks this panel as a validate root.
   *
   * @return true
   */
  public boolean isValidateRoot()
  {
    return true;
  }

  /**
   * Returns the minimum size of this panel, cached after the first call.
   *
   * @return The minimum size of this panel.
   */
  public Dimension getMinimumSize()
  {
    if (minimumSizeCache == null)
    {
      minimumSizeCache = super.getMinimumSize();
    }
    return minimumSizeCache;
  }

  /**
   * Returns the maximum size of this panel.
   *
   * @return The maximum size of this panel.
   */
  public Dimension getMaximumSize()
  {
    return super.getMaximumSize();
  }

  /**
   * Returns the preferred size of this panel, cached after the first call.
   *
   * @return The preferred size of this panel.
   */
  public Dimension getPreferredSize()
  {
    if (preferredSizeCache == null)
    {
      preferredSizeCache = super.getPreferredSize();
    }
    return preferredSizeCache;
  }

  /**
   * Sets a new preferred size for this panel.
   *
   * @param size The new size.
   */
  public void setPreferredSize(final Dimension size)
  {
    preferredSizeCache = null;
    super.setPreferredSize(size);
  }
}
