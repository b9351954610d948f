package app.widgets;

/**
 * An option that gives the value to edit in place of its own.
 */
interface ValueProvider
{
    Object provideValue();
}
