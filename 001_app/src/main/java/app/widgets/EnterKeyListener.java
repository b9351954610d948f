/*
 * Commits the action editor when Enter is pressed with no modifier keys held, so Shift+Enter or
 * Ctrl+Enter are ignored.
 */
package app.widgets;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {
    
    private final ActionEditor editor;
    
    EnterKeyListener(ActionEditor editor) {
        super();
        this.editor = editor;
    }
    
    public void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode() && 0 == e.getModifiers()) {
            editor.commit();
        }
    }
}
