package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/** A box of the consent panel's icons along the axis given. */
final class SpacedBox extends JBBox {
  SpacedBox(int axis) {
    super(axis);
  }
}
