// Stand-in for the IDE platform's tool window manager: the tool windows of a project, by id.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public abstract class ToolWindowManager {
  public static ToolWindowManager getInstance(Project project) {
    return project.getService(ToolWindowManager.class);
  }

  /** The ids of the project's tool windows, in the order they were registered. */
  public abstract String[] getToolWindowIds();

  public abstract ToolWindow getToolWindow(String id);

  public boolean isActiveToolWindow(String id) { throw new UnsupportedOperationException(); }

  public void showToolWindow(String id) { throw new UnsupportedOperationException(); }

  public void hideToolWindow(String id, boolean moveFocus) { throw new UnsupportedOperationException(); }

  public void unregisterToolWindow(String id) { throw new UnsupportedOperationException(); }
}
