// Stand-in for the IDE platform's content: one tab of a tool window.
package com.intellij.ui.content;

public interface Content {
  String getDisplayName();
}
