// Stand-in for the IDE platform's choice between its new and its classic look, and its icon manager.
package com.intellij.ui

object NewUiValue {
  @Volatile
  private var stored: Boolean = true

  @Volatile
  private var overridden: Boolean? = null

  @JvmStatic
  fun isEnabled(): Boolean = overridden ?: stored

  /** Overrides the stored look for this run only. */
  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    overridden = newUi
  }

  internal fun store(newUi: Boolean) {
    stored = newUi
  }
}

abstract class ExperimentalUI {
  companion object {
    @JvmStatic
    fun isNewUI(): Boolean = NewUiValue.isEnabled()

    /** Stores the look for the runs to come. */
    @JvmStatic
    fun setNewUI(newUi: Boolean) = NewUiValue.store(newUi)
  }
}

interface IconManager {
  companion object {
    @Volatile
    private var activated: IconManager? = null

    /** Makes the icon manager usable; [impl], or the plain one when it is null. */
    @JvmStatic
    fun activate(impl: IconManager?) {
      activated = impl ?: object : IconManager {}
    }

    @JvmStatic
    fun getInstance(): IconManager = activated ?: throw IllegalStateException("the icon manager is not activated")
  }
}
