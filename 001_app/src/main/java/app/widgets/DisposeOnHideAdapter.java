package app.widgets;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Disposes a window once it has been hidden.
 */
class DisposeOnHideAdapter extends ComponentAdapter {

    /**
     * Add only to Window instances; any other component fails the cast.
     */
    public void componentHidden(final ComponentEvent e) {
        ((Window) e.getComponent()).dispose();
    }

}
