package app.widgets;

/**
 * Names of the attributes that the editors follow.
 */
final class Constants
{
    /** The Object[] of choices. */
    static final String ITEMS = "ItemEditor.items";
    /** An ItemListener to put on the choice box. */
    static final String ITEM_LISTENER = "ItemEditor.itemListener";
    /** The ListCellRenderer of the choices. */
    static final String LIST_RENDERER = "ItemEditor.listRenderer";
    /** The TableCellRenderer of the option's table view. */
    static final String CELL_RENDERER = "ItemEditor.cellRenderer";

    private Constants()
    {
    }
}
