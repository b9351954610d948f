package app.widgets;

import java.util.Map;

/**
 * An option whose value is a colour. Its attributes give the format of the colour's text and the
 * names of named colours.
 */
public class ColorOptionItem extends ItemAttributes
{
    /** Attribute holding the Integer format of the colour's text: ColorFormat's HEX or RGB. */
    public static final String ATTRIBUTE_FORMAT = "ColorOptionItem.ATTRIBUTE_FORMAT";
    /** Attribute holding a Map from colours to their names. */
    public static final String ATTRIBUTE_NAMES = "ColorOptionItem.ATTRIBUTE_NAMES";

    public ColorOptionItem(final String key, final String title)
    {
        super(key, title);
    }

    /**
     * The format of the option's colour texts; HEX when the option does not give one.
     */
    static int getFormat(final Config settings)
    {
        final Object format = settings.getProperty(ATTRIBUTE_FORMAT);
        return (format instanceof Integer) ? ((Integer)format).intValue() : ColorFormat.HEX;
    }

    static Map getNames(final Config settings)
    {
        return (Map)settings.getProperty(ATTRIBUTE_NAMES);
    }
}
