package com.jetbrains.rdserver.ui.popup

import com.jetbrains.rd.ide.model.BeAbstractPopup

/** Told when a popup of the host that a client also shows (a reflected popup) was shown to the client as [model]. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

/** Flags that only steer the obfuscator's branches of the popups: plain statics at their type's default until something sets them. */
@JvmField
var popupReflectionActive: Boolean = false

@JvmField
var popupReflectionInactive: Boolean = false

fun BackendBeAbstractPopup.Companion.isReflectionActive(): Boolean = popupReflectionActive

fun BackendBeAbstractPopup.Companion.isReflectionInactive(): Boolean = popupReflectionInactive
