// Stand-in for the rd framework's boolean property helper: runs an action each time a property is false.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs [action] now if the value is false, and each time it turns false, while [lifetime] lives. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  advise(lifetime) { if (!it) action(lifetime) }
}
