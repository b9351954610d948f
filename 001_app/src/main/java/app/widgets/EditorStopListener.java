/*
 * Relays cell editor stop and cancel events to the ItemTableCellEditor it was built with, through
 * that class's static notifyStopped and notifyCanceled hooks.
 */
package app.widgets;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * 编辑停止监听器。
 * 
 * @see     javax.swing.event.CellEditorListener
 */
class EditorStopListener implements CellEditorListener {
    
    private final ItemTableCellEditor editor;  

    EditorStopListener(ItemTableCellEditor itemtablecelleditor) {
        editor = itemtablecelleditor;
    }

    public void editingCanceled(ChangeEvent e) {
        ItemTableCellEditor.notifyCanceled(editor);
    }

    public void editingStopped(ChangeEvent e) {
        ItemTableCellEditor.notifyStopped(editor);
    }
}
