package com.intellij.ide.consent;

/** What updates the panel's details link; it is handed on and run only by numeric key. */
final class IconButtonLinkUpdater {
  IconButtonLinkUpdater(ConsentPanel panel, com.intellij.ui.components.ActionLink link) {
  }
}
