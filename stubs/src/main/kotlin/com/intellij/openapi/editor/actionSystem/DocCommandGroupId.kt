// Stand-in for the IDE platform's command group of a document's edits (as a type only).
package com.intellij.openapi.editor.actionSystem

class DocCommandGroupId
