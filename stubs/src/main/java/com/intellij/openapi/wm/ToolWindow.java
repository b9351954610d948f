// Stand-in for the IDE platform's tool windows: a window of a project, known by its id, whose contents are made when
// it is first needed.
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

public interface ToolWindow {
  String getId();

  /** The contents of the window, or null while they haven't been made. */
  ContentManager getContentManagerIfCreated();
}
