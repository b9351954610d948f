/*
 * Signals a bad range as an IllegalArgumentException that carries only a message.
 */
package app.reflect;

public class BadRangeException extends IllegalArgumentException {

	public BadRangeException(String s) {
		super(s);
	}
	
}
