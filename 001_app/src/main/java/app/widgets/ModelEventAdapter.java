package app.widgets;

/**
 * Forwards the value of insertion events to the target {@link ItemModelOwner}.
 */
class ModelEventAdapter implements ModelListener
{
  /**
   * Owning item model.
   */
  private final ItemModelOwner owner;

  /**
   * Create a new ModelEventAdapter.
   *
   * @param owner The target {@link ItemModelOwner}.
   */
  ModelEventAdapter(final ItemModelOwner owner)
  {
    this.owner = owner;
  }

  /**
   * Passes the event's value to the owner.
   *
   * @param evt The model event.
   */
  public void onInserted(final ModelEvent evt)
  {
    owner.itemAdded(evt.getValue());
  }

  /**
   * Does nothing.
   *
   * @param evt The model event.
   */
  public void onDeleted(final ModelEvent evt)
  {
  }
}
