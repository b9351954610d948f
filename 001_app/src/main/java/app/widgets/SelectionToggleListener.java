/*
 * On each checkbox action, clears the editor's adjusting flag and reports a value change whose old
 * value is the opposite of the current selection, since the box has already toggled when the
 * action fires.
 */
package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionToggleListener implements ActionListener {
    
    private final CheckBoxEditor editor;
    
    SelectionToggleListener(CheckBoxEditor editor) {
        this.editor = editor;
    }
    
    /*
     *  方法重写 - 实现 @see java.awt.event.ActionListener 接口
     */
    public void actionPerformed(ActionEvent e) {
        editor.setAdjusting(false);
        editor.fireValueChanged(ComponentUtil.toBoolean(!CheckBoxEditor.getCheckBox(editor).isSelected()),
                     ComponentUtil.toBoolean(CheckBoxEditor.getCheckBox(editor).isSelected()));
    }
}
