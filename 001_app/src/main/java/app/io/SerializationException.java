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
}
