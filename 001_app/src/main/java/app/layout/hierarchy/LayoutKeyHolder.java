package app.layout.hierarchy;

/**
 * Interface to be implemented by elements that can store a value, a key
 * and flags.
 */
public interface LayoutKeyHolder {

  /**
   * Set a value associated with this instance.
   *
   * @param newValue the new value.
   * @see #getValue()
   */
  void setValue(Object newValue);

  /**
   * Get a value associated with this instance.
   *
   * @return the value.
   * @see #setValue(Object)
   */
  Object getValue();

  /**
   * Get a key identifying the value associated with this instance.
   *
   * @return the key.
   * @see #setValue(Object)
   */
  Object getKey();

  /**
   * Flags are passed as a byte location to setFlag and hasFlag; these two values are the locations
   * defined here.
   */
  byte FLAG_FIRST = 1;
  byte FLAG_SECOND = 2;

  /**
   * Set a certain flag for this instance.
   *
   * @param location flag byte to set
   * @param flag    flag value to set
   */
  void setFlag(byte location, boolean flag);

  /**
   * Check certain flag for this instance.
   *
   * @param location flag byte to check.
   */
  boolean hasFlag(byte location);
}
