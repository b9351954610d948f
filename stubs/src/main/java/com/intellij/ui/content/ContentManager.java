// Stand-in for the IDE platform's content manager: the contents (tabs) of a tool window, shown in its component.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface ContentManager {
  JComponent getComponent();
}
