// Stand-in for the IDE platform's actions that work while the project's indexes are being built.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

abstract class DumbAwareAction : AnAction(), DumbAware
