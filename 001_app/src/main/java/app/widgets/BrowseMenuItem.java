package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JMenuItem;

/**
 * Popup entry that hides the popup and lets the user pick a file.
 */
class BrowseMenuItem extends JMenuItem implements ActionListener
{
    private final PopupMenuBuilder builder;

    BrowseMenuItem(final PopupMenuBuilder builder, final String text)
    {
        super(text);
        this.builder = builder;
        addActionListener(this);
    }

    public void actionPerformed(final ActionEvent e)
    {
        PopupMenuBuilder.popupMenuOf(builder).setVisible(false);
        builder.chooseFile(PopupMenuBuilder.popupMenuOf(builder));
    }
}
