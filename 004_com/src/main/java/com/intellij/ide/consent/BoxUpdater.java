package com.intellij.ide.consent;

/** What updates the panel's progress box; it is handed on and run only by numeric key. */
final class BoxUpdater {
  BoxUpdater(ConsentPanel panel, com.intellij.ui.components.JBBox box) {
  }
}
