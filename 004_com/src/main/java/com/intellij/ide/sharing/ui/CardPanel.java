package com.intellij.ide.sharing.ui;

import javax.swing.JPanel;

/** A card of the sharing panels; it is made and filled only by numeric key. */
class CardPanel extends JPanel {
}
