package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JPanel;

/** The part of the consent panel that shows a consent; it is filled and read only by numeric key. */
final class ConsentHolder extends JPanel {
  final Consent consent;

  ConsentHolder(Consent consent, long key) {
    this.consent = consent;
  }
}
