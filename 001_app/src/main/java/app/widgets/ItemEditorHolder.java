/*
 * Declares access to an associated ItemEditor, so an editor can be passed along to holders such as
 * renderers.
 */
package app.widgets;

public interface ItemEditorHolder
{
    void setItemEditor(ItemEditor itemEditor);
    ItemEditor getItemEditor();

}// interface ItemEditorHolder
