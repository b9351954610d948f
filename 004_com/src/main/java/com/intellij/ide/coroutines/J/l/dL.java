package com.intellij.ide.coroutines.J.l;

import com.intellij.ide.coroutines.W;
import com.intellij.ui.components.JBList;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of a licence dialog's products: each shows under the name that the products' filter gives it. */
final class dL extends JBList<W> {
  final long key;

  dL(DefaultListModel<W> model, com.intellij.ide.coroutines.J.dL products, long key) {
    super(model);
    this.key = key;
    setCellRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        return super.getListCellRendererComponent(list, products.d((W) value), index, selected, focused);
      }
    });
  }
}
