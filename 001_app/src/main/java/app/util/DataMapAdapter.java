package app.util;

import app.reflect.ValueAccessor;

/**
 * A value map whose methods read nothing and write nothing; subclasses override the kinds of
 * values they hold.
 */
public abstract class DataMapAdapter implements ValueAccessor {

  public void setValue(Object obj, Object value) {
  }

  public Object get(Object o) {
    return null;
  }

  public void setBool(Object obj, boolean b) {
  }

  public boolean getBool(Object o) {
    return false;
  }

  public void setDouble(Object obj, double d) {
  }

  public double getDouble(Object o) {
    return 0;
  }

  public void setInt(Object obj, int i) {
  }

  public int getInt(Object o) {
    return 0;
  }
}
