package app.io;

/**
 * The names that written data gives classes: a class is written under its own name.
 */
public final class ClassNames {
	private ClassNames() {
	}

	public static String toStreamName(String className) {
		return className;
	}

	public static String toClassName(String streamName) {
		return streamName;
	}

	public static String encode(String className) {
		return toStreamName(className);
	}

	public static String decode(String streamName) {
		return toClassName(streamName);
	}
}
