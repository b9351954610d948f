/*
 * Commits the slider editor's model value when its text field loses focus permanently or Enter is
 * pressed without modifiers. Nothing happens while the inherited enabled flag is off. Both paths
 * write the model's current value back with the byte 1 as second argument; on focus loss this is
 * also skipped while the editor is adjusting, and the caret then moves to the start. The other
 * focus, key and mouse callbacks are empty, and SelectAllFocusHandler overrides two of them.
 */
package app.widgets;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class TextFieldEditListener extends EnabledState implements FocusListener, KeyListener, MouseListener
{
    /**
     * The editor whose model and text field these handlers act on, fixed at construction.
     */
    private final SliderEditor sliderEditor;

    //-------------------------------------------------------------------------

    TextFieldEditListener(final SliderEditor sliderEditor)
    {
        this.sliderEditor = sliderEditor;
    }

    //-------------------------------------------------------------------------

    public void focusLost(final FocusEvent event)
    {
        final boolean enabled = isEnabled();
        // A temporary focus loss, or one that happens while the editor is adjusting, does not
        // commit.
        if (enabled && !this.sliderEditor.isAdjusting() && !event.isTemporary())
        {// sale "por la fuerza" (aceptar por el focus lost)
            final SliderEditor sliderEditor;
            sliderEditor = this.sliderEditor;

            final int value;
            value = SliderEditor.getModel(sliderEditor).getValue();
            // The model's current value is written back with the byte 1, the same call that the
            // Enter key makes.
            SliderEditor.getModel(sliderEditor).setValue(value, (byte)1);
            // The caret goes back to position 0, so the start of the text shows after focus
            // leaves.
            SliderEditor.getTextField(sliderEditor).setCaretPosition(0);
        }
    }// focusLost(java.awt.event.FocusEvent)

    //-------------------------------------------------------------------------

    public void focusGained(final FocusEvent event)
    {
    }

    //-------------------------------------------------------------------------

    /**
     * Enter without modifiers accepts the typed value.
     * **/
    public void keyPressed(final KeyEvent event)
    {
        final boolean enabled;
        int keyCode;
        int modifiers;

        enabled = this.isEnabled();
        if (enabled)
        {
            keyCode = event.getKeyCode();
            if (KeyEvent.VK_ENTER == keyCode)
            {
                modifiers = event.getModifiers();
                // A getModifiers result of 0 means no modifier key or mouse button was held; Enter
                // with any of them is ignored.
                if (0 == modifiers)
                {
                    final SliderEditor sliderEditor;
                    sliderEditor = this.sliderEditor;

                    final int value = SliderEditor.getModel(sliderEditor).getValue();
                    SliderEditor.getModel(sliderEditor).setValue(value, (byte)1);
                }
            }
        }
    }// keyPressed(java.awt.event.KeyEvent)

    //-------------------------------------------------------------------------

    public void keyReleased(final KeyEvent event)
    {
    }

    //-------------------------------------------------------------------------

    public void keyTyped(final KeyEvent event)
    {
    }

    //-------------------------------------------------------------------------

    public void mouseClicked(final MouseEvent event)
    {
    }

    //-------------------------------------------------------------------------

    public void mouseEntered(final MouseEvent event)
    {
    }

    //-------------------------------------------------------------------------

    public void mouseExited(final MouseEvent event)
    {
    }

    //-------------------------------------------------------------------------

    public void mousePressed(final MouseEvent event)
    {
    }

    //-------------------------------------------------------------------------

    public void mouseReleased(final MouseEvent event)
    {
    }

}// class TextFieldEditListener
