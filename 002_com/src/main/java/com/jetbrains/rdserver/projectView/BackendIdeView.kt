package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.psi.PsiFileSystemItem

/** Where new files go for a client's project view: the folders of the PSI items that [items] gives. */
class BackendIdeView(private val items: () -> List<PsiFileSystemItem>?) : IdeView
