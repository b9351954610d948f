// Stand-in for the IDE platform's copy, cut and paste of a view's selected PSI elements: the providers that the view hands
// out, over the elements that it selects (the providers are types only, as the stand-in's are).
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

abstract class CopyPasteDelegator(val project: Project, val component: JComponent) {
  /** The elements that the view selects. */
  protected abstract fun getSelectedElements(): Array<PsiElement>

  private inner class Provider : CopyProvider, CutProvider, PasteProvider {
    val elements: Array<PsiElement> get() = getSelectedElements()
  }

  fun getCopyProvider(): CopyProvider = Provider()

  fun getCutProvider(): CutProvider = Provider()

  fun getPasteProvider(): PasteProvider = Provider()
}
