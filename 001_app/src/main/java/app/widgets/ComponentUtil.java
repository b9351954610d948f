package app.widgets;

/**
 * Small helpers of the editors' components.
 */
final class ComponentUtil
{
    private ComponentUtil()
    {
    }

    static Boolean toBoolean(final boolean b)
    {
        return b ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * The title looked up in the bundle, or the title itself without a bundle.
     */
    static String titleFor(final String title, final MessageBundle bundle)
    {
        return (bundle != null && title != null) ? bundle.getString(title) : title;
    }

    static String getTabTitle(final ItemAttributes attributes, final MessageBundle bundle)
    {
        return titleFor(attributes.getTitle(), bundle);
    }
}
