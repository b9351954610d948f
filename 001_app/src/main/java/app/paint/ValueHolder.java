package app.paint;

/**
 * Holds one number that can be read and set.
 */
public interface ValueHolder {

  double getValue();

  void setValue(double value);
}
