package app.widgets;

import java.awt.Rectangle;
import javax.swing.JComponent;

/**
 * The popup of an icon option in a table cell, with the texts of a bundle.
 */
class ImageOptionMenu extends PopupMenuBuilder
{
    ImageOptionMenu(final Config config, final OptionItemStrategy strategy, final JComponent component, final Rectangle rectangle, final MessageBundle bundle)
    {
        super(config, strategy, component, rectangle, bundle);
    }
}
