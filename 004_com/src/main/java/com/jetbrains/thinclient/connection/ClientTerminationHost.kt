package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.termination.TerminationAction

/** The client's end of the host's say on how the client ends. */
object ClientTerminationHost {
  private val model = ClientTerminationModel()

  fun model(): ClientTerminationModel = model
}

/** What the host tells the client about its end. */
class ClientTerminationModel {
  private val terminationAction = Signal<TerminationAction>()

  /** Fires the action that the client runs after it is terminated. */
  fun terminationActionSignal(): Signal<TerminationAction> = terminationAction
}
