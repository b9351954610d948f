/*
 * Exposes a Set as a boolean-only ValueAccessor. setBool(true) adds the object, setBool(false)
 * removes it, and getBool tests membership. Every other get or set throws
 * UnsupportedOperationException, and that includes setValue, which delegates to set.
 */
package app.layout.hierarchy;

import app.reflect.ValueAccessor;

import java.util.Set;

final class SetAccessor implements ValueAccessor {
  private final Set set;

  SetAccessor(Set set) {
    this.set = set;
  }

  public Object get(Object r) {
    throw new UnsupportedOperationException();
  }

  public void set(Object r, Object value) {
    throw new UnsupportedOperationException();
  }

  public void setValue(Object r, Object value) {
    set(r, value);
  }

  public void setBool(Object r, boolean value) {
    // Adding an existing member or removing an absent one leaves the set unchanged.
    if (value) {
      set.add(r);
    } else {
      set.remove(r);
    }
  }

  public boolean getBool(Object r) {
    return set.contains(r);
  }

  public void setDouble(Object r, double value) {
    throw new UnsupportedOperationException();
  }

  public double getDouble(Object r) {
    throw new UnsupportedOperationException();
  }

  public void setInt(Object r, int value) {
    throw new UnsupportedOperationException();
  }

  public int getInt(Object r) {
    throw new UnsupportedOperationException();
  }
}
