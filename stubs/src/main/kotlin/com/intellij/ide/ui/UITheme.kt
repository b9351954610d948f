// Stand-in for the IDE platform's UI theme.
package com.intellij.ide.ui

class UITheme
