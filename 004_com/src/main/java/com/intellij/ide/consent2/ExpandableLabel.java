package com.intellij.ide.consent2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

/** A label with an icon that runs its toggle each time it is clicked. */
final class ExpandableLabel extends JLabel {
  private ExpandableLabel(String text, Icon icon) {
    super(text, icon, LEADING);
  }

  static ExpandableLabel create(String text, Icon icon, Runnable toggle, long key) {
    ExpandableLabel label = new ExpandableLabel(text, icon);
    label.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent event) {
        toggle.run();
      }
    });
    return label;
  }
}
