package app.widgets;

/**
 * Makes the converters between colours and texts.
 */
final class ColorFormatFactory
{
    private ColorFormatFactory()
    {
    }

    /**
     * The converter in the option's format with the option's colour names.
     */
    static ColorFormat create(final ColorOptionItem item)
    {
        return new ColorFormat(ColorOptionItem.getFormat(item), ColorOptionItem.getNames(item));
    }
}
