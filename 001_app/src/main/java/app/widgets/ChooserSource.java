package app.widgets;

/**
 * Gives the texts of a chooser by key.
 */
interface ChooserSource
{
    String getString(String key);
}
