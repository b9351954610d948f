package com.intellij.cwm.plugin.common.connection

/** The reasons for which a guest's session ended. */
class GuestTerminationReasonsData
