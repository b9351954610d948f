package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The host's stand-in for a client's status bar, which the host has none of: the one of [project], showing [fileEditor] (none when null). */
class BackendMockStatusBar(val project: Project, val fileEditor: FileEditor?) : StatusBar
