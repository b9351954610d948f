// Stand-in for the IDE platform's content manager: the contents (tabs) of a tool window, once they are made.
package com.intellij.ui.content;

public interface ContentManager {
}
