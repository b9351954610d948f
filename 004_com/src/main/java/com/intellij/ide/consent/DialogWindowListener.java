package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Cancels the consent dialog when its window is closed. */
final class DialogWindowListener extends WindowAdapter {
  private final DialogWrapper wrapper;

  DialogWindowListener(DialogWrapper wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void windowClosing(WindowEvent event) {
    wrapper.doCancelAction(event);
  }
}
