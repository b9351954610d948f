package app.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The serializer that values are written with: a value is written as its text, and read back by
 * its type's valueOf(String) or its constructor from a String.
 */
public final class SerializerFactory implements Serializer {

	private static final Serializer DEFAULT = new SerializerFactory();

	private SerializerFactory() {
	}

	public static Serializer getDefault() {
		return DEFAULT;
	}

	public String serialize(Object value, Class type) {
		return String.valueOf(value);
	}

	public Object deserialize(String text, Class type) {
		if (type == String.class || type == Object.class) {
			return text;
		}
		try {
			try {
				Method valueOf = type.getMethod("valueOf", String.class);
				if (Modifier.isStatic(valueOf.getModifiers())) {
					return valueOf.invoke(null, text);
				}
			} catch (NoSuchMethodException e) {
				// read by the constructor below
			}
			return type.getConstructor(String.class).newInstance(text);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("can't read a " + type.getName() + " from text", e);
		}
	}
}
