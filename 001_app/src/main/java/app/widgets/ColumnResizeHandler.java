package app.widgets;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

/**
 * Lets the user drag the border between the second and third columns. The first column keeps its
 * width, and the third takes whatever room the second leaves.
 */
final class ColumnResizeHandler extends MouseAdapter implements MouseMotionListener
{
  /**
   * Left table-column reference.
   */
  final TableColumn firstColumn;

  /**
   * Middle table-column reference.
   */
  final TableColumn secondColumn;

  /**
   * Right table-column reference.
   */
  final TableColumn thirdColumn;

  /**
   * Indicates whether the user is hovering over the resizable border.
   */
  private boolean hovering;

  /**
   * Indicates whether the user has clicked and is dragging the resizable border.
   */
  private boolean dragging;

  /**
   * Last accepted drag position, or -1 if there is none.
   */
  private int dragX;

  /**
   * Tracker for the mouse-pressed timestamp.
   */
  private long pressTime;

  /**
   * Component that this behavior controls.
   */
  private final ResizableHeader owner;

  /**
   * @param owner component that this behavior controls.
   */
  public ColumnResizeHandler(final ResizableHeader owner)
  {
    this.owner = owner;
    this.firstColumn = owner.getColumnModel().getColumn(0);
    this.secondColumn = owner.getColumnModel().getColumn(1);
    this.thirdColumn = owner.getColumnModel().getColumn(2);
    hovering = false;
    dragging = false;
    dragX = -1;
  }

  /**
   * Clears the hover state when the mouse leaves, unless a drag is in progress.
   *
   * @param e mouse event
   */
  public void mouseExited(final MouseEvent e)
  {
    // During a drag, the hover state and the resize cursor are kept even when the mouse leaves the
    // header.
    if (isDragging()) return;
    setHovering(false);
  }

  /**
   * Starts the column drag when it has been clicked over a border.
   *
   * @param e mouse event
   */
  public void mousePressed(final MouseEvent e)
  {
    if (isHovering()
        && isOnBorder(e))
    {
      // Pressing on the border while a cell is being edited only clears the hover state and starts
      // no drag.
      if (!owner.isEditing())
      {
        startDragging();
      } else
      {
        setHovering(false);
      }
    }
  }

  /**
   * Stops the column drag.
   *
   * @param e mouse event
   */
  public void mouseReleased(final MouseEvent e)
  {
    if (isDragging())
    {
      finishDrag();
      setHovering(false);
    }
  }

  /**
   * When the column is being dragged, this method updates the column widths and triggers a
   * re-paint.
   *
   * @param e mouse event
   */
  public void mouseDragged(final MouseEvent e)
  {
    // Dragging proceeds while either hovering or dragging is set.
    if (!isHovering()
        && !isDragging()) return;
    int localX = e.getPoint().x;
    // Maximum widths are capped at 100000, so large values such as Integer.MAX_VALUE cannot
    // overflow the sum. For example, with the owner 600 wide, the first column 100 and the
    // second's minimum 15, the lower bound is max(115, 600 - 100100) = 115.
    int minValue = Math
        .max
            (firstColumn
                .getWidth()
                + secondColumn
                .getMinWidth(),
                owner
                    .getWidth()
                    - (Math.min(100000, thirdColumn.getMaxWidth())
                    + firstColumn.getWidth()));
    // Continuing the example, with the third column's minimum at 15, the upper bound is min(100 +
    // 100000, 600 - 15) = 585. Positions outside 115..585 are ignored and keep the last accepted
    // dragX.
    int maxValue = Math
        .min
            (firstColumn.getWidth()
                + Math.min(100000, secondColumn.getMaxWidth()),
                owner
                    .getWidth()
                    - thirdColumn.getMinWidth());
    int v = localX;
    if (v < minValue
        || v > maxValue) return;
    this.dragX = localX;
    applyWidths();
  }

  /**
   * Changes the hover state based on the mouse location.
   *
   * @param e mouse event
   */
  public void mouseMoved(final MouseEvent e)
  {
    setHovering
        (!owner.isEditing()
            && isOnBorder(e));
  }

  /**
   * @return True if the cursor is over a resizable border.
   */
  public boolean isHovering()
  {
    return hovering;
  }

  /**
   * Sets whether the user is hovering over the resizable border.
   *
   * @param b new state.
   */
  public void setHovering(final boolean b)
  {
    // The cursor is changed only when the state actually flips.
    if (hovering != b)
    {
      hovering = b;
      if (hovering)
      {
        owner.setCursor
            (Cursor
                .getPredefinedCursor
                    (Cursor.E_RESIZE_CURSOR));
      } else
      {
        owner.setCursor
            (Cursor.getPredefinedCursor
                (Cursor.DEFAULT_CURSOR));
      }
    }
  }

  /**
   * Indicates whether the user is currently dragging the column around.
   *
   * @return true if dragging is happening, false otherwise.
   */
  public boolean isDragging()
  {
    return dragging;
  }

  /**
   * Forces the user out of dragging.
   */
  public void stopDragging()
  {
    dragging = false;
    setHovering(false);
    owner.repaint();
  }

  /**
   * Starts the resizing process.
   */
  private void startDragging()
  {
    dragging = true;
    pressTime = System
        .currentTimeMillis();
  }

  /**
   * Test if the drag lasted less than the threshold value and apply the new settings if it did. If
   * it lasted more than the threshold value, call stopDragging().
   */
  private void finishDrag()
  {
    dragging = false;
    // A release within 400 ms of the press applies the widths once more. A longer drag only resets
    // the state, since mouseDragged has already applied the widths.
    if (System.currentTimeMillis() - pressTime < 400)
    {
      applyWidths();
    } else
    {
      stopDragging();
    }
  }

  /**
   * This method tests if the cursor is over the resizable border of the column.
   *
   * @param e The mouse event that provides the cursor location.
   * @return true if the cursor is on the border, false otherwise.
   */
  private boolean isOnBorder(final MouseEvent e)
  {
    return isNearBorder
        (e.getPoint().x);
  }

  /**
   * Tests whether a given x-coordinate lies within the resize margin left of the border.
   *
   * @param x x-coordinate.
   * @return true if the x-coordinate is near the border.
   */
  private boolean isNearBorder(final int x)
  {
    // The hot zone lies just left of the second column's right edge, with both ends excluded. For
    // example, with widths 100 and 250 and a margin of 5, x must be 346 to 349.
    final int w1 = firstColumn.getWidth() + secondColumn.getWidth();
    return x > w1 - ResizableHeader.getResizeMargin()
        && x < w1;
  }

  /**
   * Applies the dragged column sizes.
   */
  private void applyWidths()
  {
    // dragX is -1 until a drag position has been accepted, and positions past the owner's width
    // are not applied.
    if (dragX < 0)
    {
      owner.repaint();
      return;
    }
    if (dragX > owner.getWidth())
    {
      owner.repaint();
      return;
    }
    final int leftPos = dragX;
    // For example, with the owner 600 wide, the first column 100 and dragX 350, the second column
    // becomes 250 and the third 250.
    final int w_a = leftPos - firstColumn.getWidth();
    final int w_b = owner.getWidth() - leftPos;
    // All four width updates happen under the tree lock, so layout never sees a half-updated set.
    synchronized (owner.getTreeLock())
    {
      secondColumn.setWidth(w_a);
      secondColumn.setPreferredWidth(w_a);
      thirdColumn.setWidth(w_b);
      thirdColumn.setPreferredWidth(w_b);
    }
    owner.repaint();
  }
}
