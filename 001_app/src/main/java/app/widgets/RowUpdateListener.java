package app.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

/**
 * Fires row updates on the table model when a node's property changes.
 */
final class RowUpdateListener implements PropertyChangeListener
{
  /**
   * Reference to the owning data model.
   */
  private final ItemTableModel owner;

  /**
   * Create a new RowUpdateListener.
   *
   * @param owner The target data model.
   */
  private RowUpdateListener(final ItemTableModel owner)
  {
    this.owner = owner;
  }

  /**
   * Updates the affected record.
   *
   * @param evt property update event.
   */
  public void propertyChange(final PropertyChangeEvent evt)
  {
    final Object source = evt.getSource();
    // Only OptionNode sources are handled; other sources and nodes not currently shown are
    // ignored.
    if (source instanceof OptionNode)
    {
      int i = indexOf(source);
      if (i > -1)
      {
        // The row list is refreshed before the table is notified, so the repaint reads current
        // data.
        ItemTableModel.getRows
            (owner)
            .update();
        owner.fireTableRowsUpdated
            (i, i);
      }
    }
  }

  /**
   * Finds the row index of a node, counting the children of selected groups.
   *
   * @param src entry to find.
   * @return index, or -1 if not found.
   */
  private int indexOf(final Object src)
  {
    // Rows count each node, then the children of a selected group directly after it. For example,
    // a selected group at row 0 with 3 children puts them at rows 1 to 3 and the next node at row
    // 4.
    final Iterator iter = ItemTableModel
        .getRows(owner)
        .iterator();
    int i = 0;
    while (iter.hasNext())
    {
      final OptionNode node = (OptionNode) iter.next();
      if (node == src) return i;
      i = i + 1;
      if (node.isExpandable())
      {
        final OptionGroupItem parent = (OptionGroupItem) node;
        if (parent.isSelected())
        {
          int len = 0;
          final Iterator sub = parent.iterator();
          while (sub.hasNext())
          {
            final OptionLeaf child = (OptionLeaf) sub.next();
            if (child == src) return i
                + len;
            len = len + 1;
          }
          // The skip uses getChildCount, so it must match the number of children the iterator
          // yields.
          i = i
              + parent
              .getChildCount();
        }
      }
    }
    return -1;
  }
}
