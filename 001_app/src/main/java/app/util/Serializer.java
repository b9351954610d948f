package app.util;

/**
 * Turns values into text and back.
 */
public interface Serializer {
	String serialize(Object value, Class type);

	Object deserialize(String text, Class type);
}
