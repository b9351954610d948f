package app.io.xml.input;

/**
 * A value could not be read from its XML node.
 */
public class ReadException extends Exception {
}
