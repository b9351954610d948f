// Stand-in for the IDE platform's splitter: a Swing split pane, side by side.
package com.intellij.ui

import javax.swing.JSplitPane

open class JBSplitter : JSplitPane()
