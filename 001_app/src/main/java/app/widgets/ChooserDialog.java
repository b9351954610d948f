package app.widgets;

import java.awt.Color;

/**
 * The choice of a colour for an option: the chosen colour becomes the option's value.
 */
class ChooserDialog
{
    private final Config item;
    private final String title;

    ChooserDialog(final Config item, final String title)
    {
        this.item = item;
        this.title = title;
    }

    void setResult(final Object result)
    {
        item.setValue(result);
    }

    /**
     * Ends the choice without a colour; the option keeps its value.
     */
    void dismiss()
    {
    }

    static String getTitle(final ChooserDialog dialog)
    {
        return dialog.title;
    }

    static Color getInitialColor(final ChooserDialog dialog)
    {
        final Object value = dialog.item.getValue();
        return (value instanceof Color) ? (Color)value : null;
    }
}
