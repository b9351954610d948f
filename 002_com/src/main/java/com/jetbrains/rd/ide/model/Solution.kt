package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.DebuggerModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** How far the client has come with a shared project. */
class SolutionLifecycle {
  /** Set by the client once it has registered its extensions of the project's models. */
  val readyForExtsRegistration: Property<Boolean> = Property(false)
}

/** A project that host and client share, bound on the protocol of one client while [lifetime] lives. */
class Solution(private val lifetime: Lifetime, private val protocol: IProtocol) {
  val solutionLifecycle: SolutionLifecycle = SolutionLifecycle()

  /** The project's debugger sessions as the client sees them. */
  val debuggerModel: DebuggerModel = DebuggerModel()

  /** The host tells the client that its application's write lock was taken. */
  val writeLockAcquired: Signal<WriteLockInfo> = Signal()

  /** Set by the host to the popup that it leads in the project, which the client then shows until the next one. */
  val leadsPopupModel: OptProperty<BeAbstractPopup> = OptProperty()

  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  /** The model extension of [type] that this project model holds, created by [create] when first asked for. */
  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(type) { create() } as T

  /** Tells [handler] each protocol that this model is bound on, with the lifetime of that binding, while [lifetime] lives. */
  fun viewLifetimedOnAllProtocols(lifetime: Lifetime, handler: (Lifetime, IProtocol) -> Unit) {
    if (lifetime.isTerminated || this.lifetime.isTerminated) return
    val binding = lifetime.createNested()
    this.lifetime.onTermination { binding.terminate() }
    handler(binding, protocol)
  }
}

/** The projects that the host shares with a client, by their id on the protocol. */
class SolutionModel {
  val solutions: ViewableMap<Int, Solution> = ViewableMap()

  /** Set by the host to the project whose window the client is to bring to the front. */
  val focusProjectWindow: Property<RdProjectId?> = Property(null)
}

val IProtocol.solutionModel: SolutionModel
  get() = getOrCreateExtension(SolutionModel::class) { SolutionModel() }
