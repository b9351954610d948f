package app.format;

import app.widgets.DefaultConverter;

/**
 * Gives the formatter used where no other one is configured.
 */
public final class Formatters
{
    private static final Formatter DEFAULT = new DefaultConverter();

    private Formatters()
    {
    }

    public static Formatter getDefault()
    {
        return DEFAULT;
    }
}
