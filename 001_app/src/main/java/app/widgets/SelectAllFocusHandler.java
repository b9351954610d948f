/*
 * Selects all of the slider editor's text when it gains focus, unless a mouse press came first.
 * Commit on Enter and on focus loss are inherited from TextFieldEditListener.
 */
package app.widgets;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

class SelectAllFocusHandler extends TextFieldEditListener
{
    private boolean pressed;
    private final SliderEditor sliderEditor;


    public SelectAllFocusHandler(final SliderEditor sliderEditor)
    {
        super(sliderEditor);

        this.sliderEditor = sliderEditor;
        this.pressed = false;
    }

    public void focusGained(final FocusEvent e)
    {
        // The press flag is cleared on every focus gain, so a press suppresses selection only for
        // the next focus gain.
        if (!this.pressed)
        {
            SliderEditor.getTextField(this.sliderEditor).selectAll();
        }
        this.pressed = false;
    }

    /**
     * Focus gained by a mouse press does not select the whole text.
     * **/
    public void mousePressed(final MouseEvent e)
    {
        this.pressed = true;
    }// mousePressed(java.awt.event.MouseEvent)
}// class SelectAllFocusHandler
