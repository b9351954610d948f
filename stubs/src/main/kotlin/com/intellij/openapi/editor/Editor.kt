// Stand-in for the IDE platform's text editor; the callers here only hand it on.
package com.intellij.openapi.editor

interface Editor
