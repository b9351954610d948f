package app.widgets;

/**
 * Keeps the view of an option and the editor of the option.
 */
class RendererHolder implements ItemEditorHolder
{
    private final View view;
    private ItemEditor itemEditor;

    RendererHolder(final View view)
    {
        this.view = view;
    }

    public void setItemEditor(final ItemEditor itemEditor)
    {
        this.itemEditor = itemEditor;
    }

    public ItemEditor getItemEditor()
    {
        return itemEditor;
    }

    static View getView(final RendererHolder holder)
    {
        return holder.view;
    }
}
