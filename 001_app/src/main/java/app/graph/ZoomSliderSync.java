/*
 * Moves a slider to match changes of the Zoom property on a base-10 logarithmic scale.
 */
package app.graph;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSlider;

/**
 * The listener that keeps the slider in sync with the zoom property.
 */
class ZoomSliderSync implements PropertyChangeListener {
  public ZoomSliderSync(ZoomSlider owner, JSlider theSlider) {
    this.owner = owner;
    this.slider = theSlider;
  }

  public void propertyChange(PropertyChangeEvent e) {
    if ("Zoom".equals(e.getPropertyName())) {
      // Zoom 2 gives log10(2)*100 ≈ 30.1, truncated to 30 below. Zoom 1 gives 0, and zoom 0 gives
      // negative infinity, which clamps to the minimum.
      double zoom = (Math.log(((Double) e.getNewValue()).doubleValue()) / Math
          .log(10)) * 100;
      // The update is skipped while the owner is already syncing, and the flag stays set during
      // setValue so code checking it can tell the change came from here.
      if (!owner.isSyncing()) {
        owner.setSyncing(true);
        // Get logarithmic value between 10^(min/100) and 10^(max/100)
        if (zoom < slider.getMaximum()) {
          if (zoom > slider.getMinimum())
            slider.setValue((int) zoom);
          else {
            slider.setValue(slider.getMinimum());
          }
        } else {
          slider.setValue(slider.getMaximum());
        }

        owner.setSyncing(false);
      }
    }
  }

  private final ZoomSlider owner;
  private final JSlider slider;
}
