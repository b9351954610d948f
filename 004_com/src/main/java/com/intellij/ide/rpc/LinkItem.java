package com.intellij.ide.rpc;

import javax.swing.Icon;

/** A link that the remote session starter lists: its title, icon and address. */
final class LinkItem {
  final String title;
  final Icon icon;
  final String url;

  LinkItem(String title, Icon icon, long key, String url) {
    this.title = title;
    this.icon = icon;
    this.url = url;
  }
}
