/*
 * Tracks the mouse over a SelectorComboBox popup. Moving updates the hover color, its icon and a
 * tooltip naming the color; a click selects the color under the pointer and closes the popup;
 * leaving clears the hover color. All state lives in the combo box and is reached through its
 * static accessors, and moving and leaving both repaint.
 */
package app.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class PopupMouseHandler extends MouseAdapter implements MouseMotionListener
{
    //-------------------------------------------------------------------------

    PopupMouseHandler(final SelectorComboBox comboBox)
    {
        super();

        this.comboBox = comboBox;
    }

    //-------------------------------------------------------------------------

    public void mouseMoved(final MouseEvent event)
    {
        final SelectorComboBox selectorComboBox;
        selectorComboBox = this.comboBox;

        // The color under the pointer, which may be null, becomes the hover color, and the hover
        // icon is then recolored from it.
        SelectorComboBox.setHoverColor(selectorComboBox, selectorComboBox.colorAt(event.getX(), event.getY()));

        SelectorComboBox.getHoverIcon(selectorComboBox).setColor(SelectorComboBox.getHoverColor(selectorComboBox));

        final String toolTipText;
        // With no color under the pointer the tooltip is cleared; otherwise the color is formatted
        // with the combo's format and names.
        toolTipText = (SelectorComboBox.getHoverColor(selectorComboBox) == null) ? null : ColorFormat.toText(SelectorComboBox.getHoverColor(selectorComboBox), SelectorComboBox.getFormat(selectorComboBox), SelectorComboBox.getNames(selectorComboBox));
        selectorComboBox.setToolTipText(toolTipText);

        selectorComboBox.repaint();
    }// mouseMoved(java.awt.event.MouseEvent)

    //-------------------------------------------------------------------------

    public void mouseDragged(final MouseEvent event)
    {
        // NADA
    }// mouseDragged(java.awt.event.MouseEvent)

    //-------------------------------------------------------------------------

    public void mouseClicked(final MouseEvent event)
    {
        final SelectorComboBox selectorComboBox;
        selectorComboBox = this.comboBox;

        // The color at the click point is passed to setSelectedItem even when colorAt returns
        // null, and the popup then closes.
        selectorComboBox.getComboBox().setSelectedItem(selectorComboBox.colorAt(event.getX(), event.getY()));
        selectorComboBox.closePopup();
    }// mouseClicked(java.awt.event.MouseEvent)

    //-------------------------------------------------------------------------

    public void mouseExited(final MouseEvent event)
    {
        final SelectorComboBox selectorComboBox;
        selectorComboBox = this.comboBox;

        // Only the hover color is cleared; the hover icon and tooltip keep their last values until
        // the next mouse move.
        SelectorComboBox.setHoverColor(selectorComboBox, null);
        selectorComboBox.repaint();
    }

    //-------------------------------------------------------------------------

    private final SelectorComboBox comboBox;
}// class PopupMouseHandler
