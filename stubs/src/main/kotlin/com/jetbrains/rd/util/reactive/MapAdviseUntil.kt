// Stand-in for the rd framework's advice on a viewable map's changes until the handler says it is done.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

/** A change of the entry under [key]: its new value, or null when it was removed. */
class MapEvent<K, V>(val key: K, val newValueOpt: V?)

/**
 * Tells [handler] each entry in the map now and each change later (a put, or a removal with no new value), while
 * [lifetime] lives, until [handler] answers true.
 */
fun <K : Any, V : Any> IViewableMap<K, V>.adviseUntil(lifetime: Lifetime, handler: (MapEvent<K, V>) -> Boolean) {
  val advice = lifetime.createNested()
  view(advice) { entryLifetime, key, value ->
    if (handler(MapEvent(key, value))) advice.terminate()
    entryLifetime.onTermination {
      if (advice.isAlive && !containsKey(key) && handler(MapEvent(key, null))) advice.terminate()
    }
  }
}


enum class AddRemove { Add, Remove }

