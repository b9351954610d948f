package app.widgets;

import javax.swing.JComponent;

/**
 * Table-node that represents a collapsible collection of tree-leaves.
 */
final class OptionGroupItem extends AbstractPropertyEditor
    implements
    OptionNode
{
  /**
   * Attributes source of the group.
   */
  private ItemAttributes source;

  /**
   * Selection state of the group.
   */
  private boolean selected;

  /**
   * Create a new OptionGroupItem.
   *
   * @param source attributes source.
   */
  public OptionGroupItem(final ItemAttributes source)
  {
    this.source = source;
    final Object bs = source.getAttribute
        (ItemAttributes.SELECTION_TOGGLE);
    // Without a BooleanToggle the group starts selected, and later changes are kept only in the
    // local flag.
    if (bs instanceof BooleanToggle)
    {
      selected = ((BooleanToggle) bs).isEnabled();
    } else
    {
      selected = true;
    }
  }

  /**
   * Groups supply no renderer; callers must not ask for one.
   */
  public JComponent getRenderer()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Determines whether or not this item can be expanded
   *
   * @return always true.
   */
  public boolean isExpandable()
  {
    return true;
  }

  /**
   * Whether the table's cell editor edits the node.
   *
   * @return always false.
   */
  public boolean isEditable()
  {
    return false;
  }

  /**
   * Indicates whether the edit option is available.
   *
   * @return always true.
   */
  public boolean isEnabled()
  {
    return true;
  }

  /**
   * Key that identifies the underlying item.
   *
   * @return see {@link ItemAttributes#getKey()}.
   */
  public String getKey()
  {
    return source.getKey();
  }

  /**
   * Returns the given property value.
   *
   * @param key property key.
   * @return the associated value.
   */
  public Object getProperty(final String key)
  {
    return source.getAttribute(key);
  }

  /**
   * Indicates whether the group is currently selected as a whole.
   *
   * @return true if selected, false otherwise.
   */
  public boolean isSelected()
  {
    return selected;
  }

  /**
   * Updates the group's selection state.
   *
   * @param selected new state.
   */
  public void setSelected(final boolean selected)
  {
    this.selected = selected;
    final Object bs = source.getAttribute
        (ItemAttributes.SELECTION_TOGGLE);
    // The toggle is written so that the selection state survives in the attributes, not only in
    // this node.
    if (bs instanceof BooleanToggle)
    {
      ((BooleanToggle) bs).setEnabled(selected);
    }
  }
}
