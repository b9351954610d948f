package app.layout.grouping;

/**
 * A value stored for an element that reads as a number.
 */
public interface NumberValue {

    double asDouble();
}
