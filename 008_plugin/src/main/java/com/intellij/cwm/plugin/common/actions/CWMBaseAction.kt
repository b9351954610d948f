package com.intellij.cwm.plugin.common.actions

/** An action of the collaboration features. */
interface CWMBaseAction
