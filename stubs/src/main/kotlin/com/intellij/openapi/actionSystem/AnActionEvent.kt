// Stand-in for the IDE platform's action events: what an action is updated or performed for, with the
// presentation that its update sets.
package com.intellij.openapi.actionSystem

class AnActionEvent(val presentation: Presentation)
