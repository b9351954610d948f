// Stand-in for the IDE platform's tool window content layouts: tabs, or a combo box of contents.
package com.intellij.openapi.wm;

public enum ToolWindowContentUiType { TABBED, COMBO }
