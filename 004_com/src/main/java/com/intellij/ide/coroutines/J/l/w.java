package com.intellij.ide.coroutines.J.l;

import javax.swing.JPanel;

/**
 * The view of a licence's details, made by key. Its static flag only steers the obfuscator's branches: a plain field at
 * its default until something sets it.
 */
class w extends JPanel {
  private static String[] flag;

  static String[] d() { return flag; }
}
