// Stand-in for the IDE platform's tool window anchors: the side of the frame where a tool window docks.
package com.intellij.openapi.wm;

public enum ToolWindowAnchor { TOP, LEFT, BOTTOM, RIGHT }
