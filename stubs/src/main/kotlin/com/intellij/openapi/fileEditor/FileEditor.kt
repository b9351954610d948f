// Stand-in for the IDE platform's file editor: one editor shown for a file in an editor tab.
package com.intellij.openapi.fileEditor

interface FileEditor
