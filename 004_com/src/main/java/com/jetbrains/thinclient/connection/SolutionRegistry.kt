package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.awaitCancellation
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The host's solutions that the client has open, by id, each kept while its lifetime lives. */
class SolutionRegistry {
  private val solutions = ConcurrentHashMap<Int, Solution>()

  fun register(lifetime: Lifetime, id: Int, solution: Solution) {
    solutions[id] = solution
    val entry = solutions.entries.first { it.key == id }
    lifetime.launch(block = solutionCoroutine(lifetime, entry, UUID.randomUUID()))
  }

  /** Keeps the solution [id] until its coroutine ends with its lifetime. */
  suspend fun onSolutionTermination(id: Int, uuid: UUID) {
    try {
      awaitCancellation()
    }
    finally {
      solutions.remove(id)
    }
  }
}
