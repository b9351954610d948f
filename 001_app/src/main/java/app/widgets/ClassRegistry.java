package app.widgets;

/**
 * Attribute names under which options keep components of their own.
 */
final class ClassRegistry
{
    /** The TableCellRenderer that shows the option's value in a table cell. */
    static final String TABLE_CELL_RENDERER = "ItemEditor.tableCellRenderer";

    private ClassRegistry()
    {
    }

    /**
     * Names the component after its class, by which it can be found among the components.
     */
    static void register(final java.awt.Component component)
    {
        component.setName(component.getClass().getName());
    }
}
