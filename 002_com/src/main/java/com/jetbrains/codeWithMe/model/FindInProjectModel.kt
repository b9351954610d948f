package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdUsageSession
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.ViewableMap

/** A find in files that a client started: the text that it looks for, and what the host finds. */
class RdFindInProjectSession(val stringToFind: String) : RdUsageSession()

/** The finds in files that the client runs in a project, by their ids; each lives until the client removes it. */
class FindInProjectModel {
  val sessions: ViewableMap<Int, RdFindInProjectSession> = ViewableMap()
}

val Solution.findInProjectModel: FindInProjectModel
  get() = getOrCreateExtension(FindInProjectModel::class) { FindInProjectModel() }
