package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.ActionTimestampModel
import java.util.UUID

/** The port forwarding suggestion that an action was asked for on, by its id. */
class SuggestionTimestampModel(val suggestionId: UUID) : ActionTimestampModel()
