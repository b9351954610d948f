// Stand-in for the IDE platform's modality states and the coroutine context of the event thread.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.awt.EventQueue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityState private constructor() {
  companion object {
    private val ANY = ModalityState()
    private val NON_MODAL = ModalityState()

    /** The state in which a task runs whatever dialogs are open. */
    @JvmStatic
    fun any(): ModalityState = ANY

    /** The state in which no dialog is open. */
    @JvmStatic
    fun nonModal(): ModalityState = NON_MODAL

    /** The stand-in's dialogs keep no modality of their own, so the current state is the non-modal one. */
    @JvmStatic
    fun current(): ModalityState = NON_MODAL
  }

  /** Whether a task asked to run in [requested] may run now. */
  fun accepts(requested: ModalityState): Boolean = requested === ANY || requested === this
}

class ModalityStateElement(modalityState: ModalityState) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ModalityStateElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)

private object EdtDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !EventQueue.isDispatchThread()
  override fun dispatch(context: CoroutineContext, block: Runnable) = EventQueue.invokeLater(block)
}

/** Runs a coroutine on the event thread. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext get() = EdtDispatcher
