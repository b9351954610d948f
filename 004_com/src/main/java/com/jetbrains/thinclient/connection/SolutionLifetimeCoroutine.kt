/*
 * Builds a suspend block that runs onSolutionTermination for the entry's key and UUID in a
 * lifetime-bound scope.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/**
 * Nothing runs until a caller launches the returned block; only the entry's key is read, not its
 * Solution value.
 */
internal fun SolutionRegistry.solutionCoroutine(lifetime: Lifetime, entry: MutableMap.MutableEntry<Int, Solution>, uuid: UUID): suspend CoroutineScope.() -> Unit = {
  // the inner scope is bound to the given lifetime
  lifetimedCoroutineScope(lifetime) {
    onSolutionTermination(entry.key, uuid)
  }
}
