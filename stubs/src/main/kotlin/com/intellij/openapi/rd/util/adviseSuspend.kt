// Stand-in for the IDE platform's suspending advice of the rd framework's sources.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.threading.coroutines.launch

/** Runs [handler] for each value of [source] in a coroutine of [lifetime], for the client that the advising code works for. */
fun <T> adviseSuspendPreserveClientId(source: ISource<T>, lifetime: Lifetime, handler: suspend (T) -> Unit) {
  val clientId = ClientId.current
  source.advise(lifetime) { value -> lifetime.launch(clientId.asContextElement()) { handler(value) } }
}
