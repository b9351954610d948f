package com.jetbrains.rd.ide.model

/** An input or window event that the client sends for a streamed window. Ids, modifiers and codes are AWT's. */
sealed class LxEvent

/** A key pressed, released or typed. */
data class LxKeyEvent(val id: Int, val time: Long, val modifiers: Int, val keyCode: Int, val keyChar: Char, val keyLocation: Int) :
  LxEvent()

/** A mouse event at ([x], [y]) in the window. */
data class LxMouseEventBase(val id: Int, val time: Long, val modifiers: Int, val x: Int, val y: Int, val clickCount: Int,
                            val button: Int) : LxEvent()

/**
 * Text that the client's input method changed: the first [committedCharacterCount] characters of [text] are committed.
 * With [selectPreviousCharacter] the text replaces the character before the caret.
 */
data class LxInputMethodEvent(val time: Long, val text: String, val committedCharacterCount: Int,
                              val selectPreviousCharacter: Boolean) : LxEvent()

/** The window gained or lost the focus, or was activated or deactivated, with [opposite] the other window of the change. */
data class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

/** A window as the client names it. */
sealed class LxWindowRef

/** The frame of the host's IDE. */
object LxIdeFrameRef : LxWindowRef()

/** A window of the client's own, not streamed from the host. */
object LxNonLuxWindowRef : LxWindowRef()

/** The streamed window [id]. */
data class LxLuxWindowRef(val id: Int) : LxWindowRef()

/** The window of the host's popup [id]. */
data class LxPopupWindowRef(val id: Int) : LxWindowRef()
