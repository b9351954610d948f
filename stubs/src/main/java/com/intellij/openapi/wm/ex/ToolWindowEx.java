// Stand-in for the IDE platform's extended tool window: a tool window with the decorator that frames it.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.impl.InternalDecorator;

public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();
}
