package com.intellij.cwm.connection.handler

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData

/** The reasons that ended a guest's session, as the connection handler hands them on. */
internal class TerminationReasonWrapper(val data: GuestTerminationReasonsData)
