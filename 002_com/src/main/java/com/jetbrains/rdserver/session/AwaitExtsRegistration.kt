/*
 * Wraps the solution lifecycle's readyForExtsRegistration property as a suspending call that
 * returns nextTrueValue's Boolean result.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.threading.coroutines.nextTrueValue

internal class AwaitExtsRegistration(private val solution: Solution) {

  suspend operator fun invoke(): Boolean {
    return solution.solutionLifecycle.readyForExtsRegistration.nextTrueValue()
  }
}
