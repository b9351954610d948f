package app.widgets;

/**
 * Keys under which the option table finds an option's editor.
 */
final class OptionKeys
{
    private OptionKeys()
    {
    }

    /**
     * The option's key, or null for an option without one.
     */
    static String getKey(final Config config)
    {
        return (config instanceof ItemAttributes) ? ((ItemAttributes)config).getKey() : null;
    }

    /**
     * The attribute that holds an option's own table cell editor.
     */
    static String getEditorAttribute()
    {
        return "ItemEditor.tableCellEditor";
    }
}
