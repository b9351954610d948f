package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** One usage that a search found, as the client shows it. */
abstract class RdUsageBase

/** A usage shown by its text. */
data class RdUsage(val text: String) : RdUsageBase()

/** The usages of a session, in the order that they were found. */
class RdUsageList {
  val items: ViewableList<RdUsageBase> = ViewableList()
}

/** A search whose usages the host shows a client. */
open class RdUsageSession {
  val usages: RdUsageList = RdUsageList()
  val isSearchComplete: Property<Boolean> = Property(false)
}

/** A search for the usages of targets; once complete, the client may run it again. */
class RdFindUsagesSession : RdUsageSession() {
  val canReRun: Property<Boolean> = Property(false)
}

/** The searches that the host shows the client in a project, by their ids; the client removes one once it is done with it. */
class FindUsagesModel {
  val sessions: ViewableMap<Int, RdUsageSession> = ViewableMap()
}

val Solution.findUsagesModel: FindUsagesModel
  get() = getOrCreateExtension(FindUsagesModel::class) { FindUsagesModel() }
