package com.intellij.ide.consent2;

/** The context of a licence error: the texts that its dialogs show first and second. */
public interface ControllerFactory {
  String getPrimaryText();

  String getSecondaryText();
}
