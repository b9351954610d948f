// Stand-in for the IDE platform's alarm: runs each request on the event thread after its delay, unless the alarm is
// disposed of first, which it is with its parent.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Timer

open class Alarm(parent: Disposable) : Disposable {
  var isDisposed = false
    private set

  private val timers = CopyOnWriteArrayList<Timer>()

  init {
    Disposer.register(parent, this)
  }

  fun addRequest(request: Runnable, delayMillis: Int) {
    val timer = Timer(delayMillis, null)
    timer.addActionListener {
      timers.remove(timer)
      request.run()
    }
    timer.isRepeats = false
    timers.add(timer)
    timer.start()
  }

  fun addRequest(request: Runnable, delayMillis: Int, modalityState: ModalityState) = addRequest(request, delayMillis)

  override fun dispose() {
    isDisposed = true
    timers.forEach { it.stop() }
    timers.clear()
  }
}
