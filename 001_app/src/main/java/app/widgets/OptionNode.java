package app.widgets;

/**
 * A row of the option table: a group or a leaf.
 */
interface OptionNode
{
    boolean isExpandable();

    /**
     * True for the nodes that the table's cell editor edits.
     */
    boolean isEditable();

    boolean isEnabled();
}
