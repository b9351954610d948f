/*
 * Shows a new zoom value, given in tenths of a percent, as the selected text in the zoom control's
 * box whenever the observed property changes.
 */
package app.graph;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ZoomPercentListener implements PropertyChangeListener {
    private final ZoomControl zoomControl;

    ZoomPercentListener(ZoomControl zoomControl) {
        this.zoomControl = zoomControl;
    }

    public void propertyChange(PropertyChangeEvent event) {
        int value = ((Number) event.getNewValue()).intValue();
        // Integer division and remainder split the tenths: 1234 becomes "123.4%", 50 becomes
        // "5.0%".
        String text = new StringBuffer().append(String.valueOf(value / 10)).append(".")
                .append(String.valueOf(value % 10)).append("%").toString();
        ZoomControl.getZoomBox(zoomControl).setSelectedItem(text);
    }
}
