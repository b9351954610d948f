/*
 * Hands out the default bundle of texts that Localization gives.
 */
package app.widgets;

/**
 * Gives the default texts.
 */
final class BindingSpec
{
    private BindingSpec()
    {
    }

    static MessageBundle getInstance()
    {
        return Localization.getDefaultBundle();
    }
}
