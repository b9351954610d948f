/*
 * Redirects focus to the edit button: whenever the listened component gains focus and the button
 * does not already hold it, focus is requested for the button; losing focus does nothing.
 */
package app.widgets;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class EditButtonFocusListener implements FocusListener {
    private final ButtonEditor editor;  
    private final JButton editButton;
    
    EditButtonFocusListener(ButtonEditor editor, JButton editButton) {
        super();
        this.editor = editor;
        this.editButton = editButton;
    }
    
    /**
     * 方法重写 - 实现 java.awt.event.FocusListener 接口
     */
    public void focusGained(FocusEvent e) {
        if (!editButton.hasFocus()) {
            editButton.requestFocus();
        }
    }

    public void focusLost(FocusEvent e) {
    }
}
