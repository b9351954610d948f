/*
 * Ends dropdown editing when its popup closes. Cancelling always ends it, while closing ends it
 * only if the editor's popup state is 1, and opening the popup resets that state to 0.
 */
package app.widgets;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class DropdownPopupListener implements PopupMenuListener {
    
    private final DropdownEditor editor;
    
    DropdownPopupListener(DropdownEditor theEditor) {
        editor = theEditor;
    }
    
    public void popupMenuCanceled(PopupMenuEvent e) {
        editor.endEditing();
    }
    
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (DropdownEditor.getPopupState(editor) == 1) {
            editor.endEditing();
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        DropdownEditor.setPopupState(editor, 0);
    }
}
