// Stand-in for the rd UI framework's DSL of controls that run an action: buttons and links.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** A button that runs [action] each time the client's user presses it while [lifetime] lives. */
fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton =
  BeButton(Property(text)).apply { pressed.advise(lifetime) { action() } }

/** A link that runs [action] each time the client's user clicks it while [lifetime] lives. */
fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink =
  BeLink(Property(text)).apply { clicked.advise(lifetime) { action() } }
