package com.intellij.ide.sharing.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** A sharing panel of its model, with an optional title; it shows the content that its subclass makes. */
abstract class NotificationPanelBase<T> extends JPanel {
  final T model;
  final String title;

  NotificationPanelBase(T model, long key) {
    this(model, key, null);
  }

  NotificationPanelBase(T model, long key, String title) {
    super(new BorderLayout());
    this.model = model;
    this.title = title;
    add(createContentPanel(key), BorderLayout.CENTER);
  }

  abstract JPanel createContentPanel(long key);
}
