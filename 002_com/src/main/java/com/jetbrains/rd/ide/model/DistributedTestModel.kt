package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** What a distributed test asks of the other side of a client's protocol. */
class DistributedTestModel {
  /** Answered once every event sent before it over the protocol has been handled. */
  val syncCall: RdCall<Unit, Unit> = RdCall()
}

val IProtocol.distributedTestModel: DistributedTestModel
  get() = getOrCreateExtension(DistributedTestModel::class) { DistributedTestModel() }
