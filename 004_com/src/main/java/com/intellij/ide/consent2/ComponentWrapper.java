package com.intellij.ide.consent2;

import com.intellij.ide.rpc.ShareSource;

import javax.swing.JPanel;

/** The component of a sharing setting, for where it comes from; filled only by numeric key. */
public final class ComponentWrapper extends JPanel {
  public ComponentWrapper(long key, ShareSource source) {
  }
}
