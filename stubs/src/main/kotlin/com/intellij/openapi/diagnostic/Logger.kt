// Stand-in for the IDE platform's logger: each logger writes through java.util.logging under its category;
// an error also goes to the application's pool of reported errors.
package com.intellij.openapi.diagnostic

import com.intellij.diagnostic.LogMessage
import com.intellij.diagnostic.MessagePool
import java.util.logging.Level

open class Logger protected constructor(private val delegate: java.util.logging.Logger) {
  open val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINER)
  open val isDebugEnabled: Boolean get() = delegate.isLoggable(Level.FINE)
  open fun debug(message: String?) = delegate.log(Level.FINE, message)
  open fun debug(message: String?, t: Throwable?) = delegate.log(Level.FINE, message, t)
  open fun debug(t: Throwable?) = debug(t?.message, t)
  open fun trace(message: String?) = delegate.log(Level.FINER, message)
  open fun info(message: String?) = delegate.log(Level.INFO, message)
  open fun info(message: String?, t: Throwable?) = delegate.log(Level.INFO, message, t)
  open fun warn(message: String?) = delegate.log(Level.WARNING, message)
  open fun warn(message: String?, t: Throwable?) = delegate.log(Level.WARNING, message, t)
  open fun warn(t: Throwable) = warn(t.message, t)
  open fun error(message: String?) = error(message, null)
  open fun error(t: Throwable) = error(t.message, t)
  open fun error(message: String?, t: Throwable?) {
    delegate.log(Level.SEVERE, message, t)
    MessagePool.getInstance().addIdeFatalMessage(LogMessage(t ?: Throwable(message), message))
  }

  companion object {
    @JvmStatic
    fun getInstance(category: String): Logger = Logger(java.util.logging.Logger.getLogger(category))

    @JvmStatic
    fun getInstance(cl: Class<*>): Logger = getInstance("#" + cl.name)
  }
}

/** The logger of the category named by [T]. */
inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

/** Logs the message that [message] makes, only when debug messages are logged. */
inline fun Logger.debug(message: () -> String) {
  if (isDebugEnabled) debug(message())
}

/** Logs the message that [message] makes, only when trace messages are logged. */
inline fun Logger.trace(message: () -> String) {
  if (isTraceEnabled) trace(message())
}

/** The value of this result, or null after logging its failure as an error. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it.message, it) }.getOrNull()

/** Marks an exception that steers control flow and is not to be logged as an error. */
interface ControlFlowException

/** The logger of the category named by the receiver's class. */
inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)
