package app.widgets;

/**
 * An option with a key and a title.
 */
public class ItemAttributes extends Config
{
    /**
     * Attribute holding the {@link BooleanToggle} that keeps a group's selection.
     */
    public static final String SELECTION_TOGGLE = "ItemAttributes.selectionToggle";
    /**
     * Attribute holding the name of the group that shows the option.
     */
    public static final String GROUP = "ItemAttributes.group";

    private final String key;
    private final String title;

    public ItemAttributes(final String key, final String title)
    {
        this.key = key;
        this.title = title;
    }

    public String getKey()
    {
        return key;
    }

    public String getTitle()
    {
        return title;
    }
}
