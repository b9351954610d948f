// Stand-in for the IDE platform's status bar progress panel: the client property that marks a balloon's content as a stand-in.
package com.intellij.openapi.wm.impl.status

object InfoAndProgressPanel {
  @JvmField
  val FAKE_BALLOON: Any = Any()
}
