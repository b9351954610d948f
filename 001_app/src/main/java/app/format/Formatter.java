package app.format;

/**
 * Turns values into text and text back into values of a given type.
 */
public interface Formatter
{
    /**
     * @return the text for the value, or null when there is none.
     */
    String format(Object value, Class type);

    /**
     * @return the value of the given type, or null for empty text.
     * @throws NumberFormatException when the text is not a valid value.
     */
    Object parse(String text, Class type);
}
