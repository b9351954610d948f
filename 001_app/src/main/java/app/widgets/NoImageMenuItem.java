/*
 * Menu entry that, when chosen, passes true to setNoImage and fires its stored value as the pick.
 */
package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JMenuItem;

/**
 * Popup entry that picks the option's empty value.
 */
class NoImageMenuItem extends JMenuItem implements ActionListener
{
    private final PopupMenuBuilder builder;
    private final Object value;

    NoImageMenuItem(final PopupMenuBuilder builder, final String text, final Object value)
    {
        super(text);
        this.builder = builder;
        this.value = value;
        addActionListener(this);
    }

    public void actionPerformed(final ActionEvent e)
    {
        // A list click passes false here instead, so the builder can tell this entry's pick apart
        // from a list choice.
        PopupMenuBuilder.setNoImage(builder, true);
        builder.fireChanged(value);
    }
}
