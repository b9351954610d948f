// Stand-in for the IDE platform's content manager: the contents (tabs) of a tool window, once they are made.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface ContentManager {
  JComponent getComponent();

  /** The selected tab, or null where there is none. */
  Content getSelectedContent();
}
