package app.io.xml.output;

/**
 * Writes the value of a write context as XML, if the value is of a kind it knows.
 */
public interface Serializer {
  void write(WriteContext context) throws WriteException;
}
