// Stand-in for the IDE platform's extended tool window: a tool window with the decorator that frames it.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;
import javax.swing.Icon;

public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();

  default ToolWindowDecoration getDecoration() { throw new UnsupportedOperationException(); }
  default ToolWindowType getInternalType() { throw new UnsupportedOperationException(); }
  default void stretchWidth(int value) { throw new UnsupportedOperationException(); }
  default void stretchHeight(int value) { throw new UnsupportedOperationException(); }

  /** The icon and the extra gear actions of a tool window's header. */
  final class ToolWindowDecoration {
    public ToolWindowDecoration(Icon icon, ActionGroup actionGroup) {
    }
  }
}
