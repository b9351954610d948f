// Stand-in for the IDE platform's file editor provider: the kind of editor that opens a file.
package com.intellij.openapi.fileEditor

interface FileEditorProvider
