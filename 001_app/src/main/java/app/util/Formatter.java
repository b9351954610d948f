package app.util;

/**
 * A formatter of the widgets that convert between an edited text and its value.
 */
public interface Formatter extends app.format.Formatter
{
}
