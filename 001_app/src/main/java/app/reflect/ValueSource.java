package app.reflect;

/**
 * Another name of {@link ValueWriter}.
 */
public interface ValueSource extends ValueWriter {
}
