// Stand-in for the IDE platform's in-place refactoring: only its switch for showing its balloon without a screen.
package com.intellij.refactoring.rename.inplace

abstract class InplaceRefactoring {
  companion object {
    @Volatile
    private var showBalloonInHeadlessMode: Boolean = false

    @JvmStatic
    fun setShowBalloonInHeadlessMode(show: Boolean) {
      showBalloonInHeadlessMode = show
    }
  }
}
