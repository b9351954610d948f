/*
 * Forwards combo box selection changes to its editor: while active, each item event clears the
 * editor's adjusting flag and pushes the combo's currently selected item as the new value.
 */
package app.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboSelectionListener implements ItemListener {
    
    /**
     * While false, item events are ignored entirely; starts out true.
     */
    private boolean active;
    private final ComboEditor editor;  
   
    public ComboSelectionListener(ComboEditor editor) {
        super();
        this.editor = editor;
        this.active = true;
    }

    public boolean getActive() {
        return active;
    }
    
    public void setActive(boolean active) {
        this.active = active;
    }
    
    public void itemStateChanged(ItemEvent e) {
        if (active) {
            editor.setAdjusting(false);
            editor.setValue(ComboEditor.getComboBox(editor).getSelectedItem());
        }
    }
}
