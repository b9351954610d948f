/*
 * Maps a slider value to a logarithmic zoom scale and applies it to the owner's zoom.
 */
package app.graph;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * State change listener which updates zoom scale.
 */
class ZoomSliderListener implements ChangeListener {

    private final EdgeInfo owner;

    ZoomSliderListener(EdgeInfo owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        // The adjusting flag blocks re-entrant updates triggered while the scale is being applied.
        if (!EdgeInfo.isAdjusting(owner)) {
            EdgeInfo.setAdjusting(owner, true);

            JSlider slider = (JSlider) e.getSource();
            // Scale is ten to the power value/100: 0 gives 1, 100 gives 10, -100 gives 0.1.
            double scale = Math.pow(10d, ((double) slider.getValue()) / 100d);
            owner.zoom.setScale(scale);
            owner.zoom.refresh();

            EdgeInfo.setAdjusting(owner, false);
        }
    }
}
