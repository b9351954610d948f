package app.io.xml.output;

/**
 * A value could not be written as XML.
 */
public class WriteException extends Exception {
}
