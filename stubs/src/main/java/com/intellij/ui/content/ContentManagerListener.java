// Stand-in for the IDE platform's content manager listener: hears a tool window's tabs change.
package com.intellij.ui.content;

public interface ContentManagerListener {
  default void selectionChanged(Content content) {}
}
