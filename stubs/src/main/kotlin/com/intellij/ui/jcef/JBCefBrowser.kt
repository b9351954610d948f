// Stand-in for the IDE platform's embedded browser: only the panel that shows it, which the stand-in leaves empty.
package com.intellij.ui.jcef

import javax.swing.JPanel

class JBCefBrowser {
  class MyPanel : JPanel()
}
