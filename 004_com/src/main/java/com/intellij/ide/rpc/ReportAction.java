package com.intellij.ide.rpc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The Help menu's licence entry that reports a licence problem; what it runs is reached by numeric key in its builder. */
final class ReportAction extends AbstractAction {
  ReportAction(HelpMenuBuilder builder, String text) {
    super(text);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
  }
}
