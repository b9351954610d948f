// Stand-in for the IDE platform's mark of a popup step that the left arrow key closes.
package com.intellij.ui.popup

interface ClosableByLeftArrow
