package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider

/** Deletes the PSI items that a client selects in a project view (delete providers are types only in the stand-in). */
object BackendProjectViewDeleteElementProvider : DeleteProvider
