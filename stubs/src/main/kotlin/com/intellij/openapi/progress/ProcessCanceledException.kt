// Stand-in for the IDE platform's cancellation of a running process.
package com.intellij.openapi.progress

import com.intellij.openapi.diagnostic.ControlFlowException
import java.util.concurrent.CancellationException

open class ProcessCanceledException(cause: Throwable? = null) : CancellationException(cause?.message), ControlFlowException {
  init {
    if (cause != null) initCause(cause)
  }
}
