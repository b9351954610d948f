// Stand-in for the IDE platform's status bar widget factories: what makes one of the widgets that a project's status bar shows.
package com.intellij.openapi.wm

interface StatusBarWidgetFactory
