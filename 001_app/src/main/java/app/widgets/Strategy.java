package app.widgets;

/**
 * The option popups' ways of reading options.
 */
final class Strategy
{
    /** For a {@link Configurable} option. */
    static final OptionItemStrategy FOR_CONFIGURABLE = new IconOptionItemStrategy();
    /** For a {@link TableSource}, which is a configurable option too. */
    static final OptionItemStrategy FOR_TABLE_SOURCE = FOR_CONFIGURABLE;

    private Strategy()
    {
    }
}
