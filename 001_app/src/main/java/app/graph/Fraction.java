/*
 * Stores setValue's argument unchanged when reversed, else one minus it (0.25 reads back 0.75);
 * starts at 0 when flipped, else 1.
 */
package app.graph;

import app.paint.ValueHolder;

final class Fraction implements ValueHolder {
  public Fraction(boolean flipped) {
    this.reversed = flipped;
    value = flipped ? 0 : 1;
  }

  public double getValue() {
    return value;
  }

  public void setValue(double newValue) {
    value = reversed ? newValue : 1 - newValue;
  }

  private final boolean reversed;
  private double value;
}
