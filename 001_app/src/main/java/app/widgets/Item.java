package app.widgets;

import javax.swing.JComponent;

/**
 * A part of an option editor that shows itself in a component.
 */
interface Item
{
    JComponent getComponent();
}
