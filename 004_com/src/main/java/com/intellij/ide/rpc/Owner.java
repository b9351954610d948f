package com.intellij.ide.rpc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The Help menu's licence entry that names the licence's owner and version; what it runs is reached by numeric key in its builder. */
final class Owner extends AbstractAction {
  Owner(HelpMenuBuilder builder, String text) {
    super(text);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
  }
}
