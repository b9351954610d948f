package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.jetbrains.ide.model.uiautomation.BeTextControl
import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.SimpleFormatter

/** The control center's tab that shows what the host logs while the tab's control is shown. */
class OutputGatewayTab {
  private val output = StringBuffer()

  private var shown = 0

  private val outputHandler = object : Handler() {
    init {
      formatter = SimpleFormatter()
    }

    override fun publish(record: LogRecord) {
      if (isLoggable(record)) output.append(formatter.format(record))
    }

    override fun flush() {}

    override fun close() {}
  }

  /** The log lines gathered so far. */
  val logs: String
    get() = output.toString()

  /** The text control that shows [logs], refreshed while [lifetime] lives. */
  fun getControl(lifetime: Lifetime): BeTextControlWithLanguage {
    val textControl = BeTextControlWithLanguage(BeTextControl(Property(logs)))
    val rootLogger = java.util.logging.Logger.getLogger("")
    // one handler gathers for all the controls shown at a time
    lifetime.bracketIfAlive({ synchronized(this) { if (shown++ == 0) rootLogger.addHandler(outputHandler) } },
                            { synchronized(this) { if (--shown == 0) rootLogger.removeHandler(outputHandler) } })
    lifetime.launch(Dispatchers.Default) {
      OutputGatewayTabGetControlClosure1x1x1(this@OutputGatewayTab, lifetime, textControl).invoke(this)
    }
    return textControl
  }
}
