package app.widgets;

/**
 * An option whose choices are icons, kept in a registry.
 */
public class Configurable extends Config
{
    private final IconRegistry itemSource;
    private boolean enabled = true;

    public Configurable(final IconRegistry itemSource)
    {
        this.itemSource = itemSource;
    }

    public IconRegistry getItemSource()
    {
        return itemSource;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
