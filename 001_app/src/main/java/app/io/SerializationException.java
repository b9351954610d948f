package app.io;

import java.io.IOException;

/**
 * Written data that can't be read back.
 */
public class SerializationException extends IOException {

	public SerializationException() {
	}

	public SerializationException(String message) {
		super(message);
	}

	/**
	 * Data written in another version than the one that the reader knows.
	 */
	public SerializationException(byte expected, byte found) {
		super("written in version " + found + ", read in version " + expected);
	}
}
