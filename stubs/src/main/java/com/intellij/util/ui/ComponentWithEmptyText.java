// Stand-in for the IDE platform's components that show a text while they are empty.
package com.intellij.util.ui;

public interface ComponentWithEmptyText {
  StatusText getEmptyText();
}
