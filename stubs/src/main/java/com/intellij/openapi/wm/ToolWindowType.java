// Stand-in for the IDE platform's tool window types: how a tool window is placed.
package com.intellij.openapi.wm;

public enum ToolWindowType { DOCKED, FLOATING, SLIDING, WINDOWED }
