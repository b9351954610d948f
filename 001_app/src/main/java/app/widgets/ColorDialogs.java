package app.widgets;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * The colour dialog.
 */
final class ColorDialogs
{
    private ColorDialogs()
    {
    }

    /**
     * Shows a modal colour dialog named by the name.
     *
     * @return the colour chosen with OK, or null when the dialog was cancelled.
     */
    static Color choose(final Component parent, final String title, final Color initial, final String name)
    {
        final JColorChooser chooser = new JColorChooser((initial != null) ? initial : Color.WHITE);
        final ColorChooserListener ok = new ColorChooserListener(chooser);
        final JDialog dialog = JColorChooser.createDialog(parent, title, true, chooser, ok, null);
        dialog.setName(name);
        dialog.addComponentListener(new DisposeOnHideAdapter());
        dialog.setVisible(true);
        return ok.getColor();
    }
}
