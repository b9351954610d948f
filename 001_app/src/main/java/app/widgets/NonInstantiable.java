package app.widgets;

/**
 * Prevents instances of this class from being created.
 */
final class NonInstantiable
{
  /**
   * Private constructor, prevents instantiations.
   */
  private NonInstantiable()
  {
  }
}
