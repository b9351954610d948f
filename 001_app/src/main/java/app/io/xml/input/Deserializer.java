package app.io.xml.input;

/**
 * Reads a value from the XML node of a read context, if the node is of a kind it knows.
 */
public interface Deserializer {
  void read(ReadContext context) throws ReadException;
}
