package com.intellij.ide.sharing.ui;

import com.intellij.ide.rpc.ContentStep;

import javax.swing.JPanel;

/** The sharing settings of a remote settings step, shown in its panel; filled and read only by numeric key. */
final class SharingSettingsPanel2 extends JPanel {
  SharingSettingsPanel2(RemoteSettingsPanel owner, ContentStep step, long key) {
  }
}
