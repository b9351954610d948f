package app.widgets;

/**
 * Opens the popup of a table cell editor.
 */
final class ShowPopupTask implements Runnable
{
    private final TableCellEditorImpl editor;

    ShowPopupTask(final TableCellEditorImpl editor)
    {
        this.editor = editor;
    }

    public void run()
    {
        editor.showPopup();
    }
}
