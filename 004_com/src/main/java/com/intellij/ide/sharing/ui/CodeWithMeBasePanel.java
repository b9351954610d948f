package com.intellij.ide.sharing.ui;

import java.awt.event.HierarchyEvent;

import javax.swing.JPanel;

/**
 * A licence sharing panel of its handler, told each time it is shown. Its static flag steers branches of its
 * subclasses: a plain field with its type's default until something sets it.
 */
abstract class CodeWithMeBasePanel<T> extends JPanel {
  private static volatile String[] flag;
  final T handler;

  CodeWithMeBasePanel(long key, T handler) {
    this.handler = handler;
    addHierarchyListener(event -> {
      if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
        onShown(key);
      }
    });
  }

  static String[] flowState() { return flag; }

  abstract void onShown(long key);
}
