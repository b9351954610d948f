// Stand-in for the IDE platform's documentation targets: something whose documentation the IDE can show.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  /** How the target shows in the documentation's header. */
  fun computePresentation(): TargetPresentation

  /** The target's documentation, or null where it has none. */
  fun computeDocumentation(): DocumentationResult? = null
}
