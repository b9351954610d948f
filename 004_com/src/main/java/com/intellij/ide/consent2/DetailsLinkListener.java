package com.intellij.ide.consent2;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** A link of the subscription panel's tips that shows or hides the details, as the label beside it does. */
final class DetailsLinkListener implements HyperlinkListener {
  private final JComponent panel;
  private final AtomicBoolean visible;
  private final JComponent details;

  DetailsLinkListener(JComponent panel, AtomicBoolean visible, JComponent details) {
    this.panel = panel;
    this.visible = visible;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      visible.set(!visible.get());
      details.setVisible(visible.get());
      panel.revalidate();
    }
  }
}
