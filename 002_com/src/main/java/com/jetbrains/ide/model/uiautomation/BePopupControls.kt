package com.jetbrains.ide.model.uiautomation

/** How a dialog or popup of the shared UI closed: by its user's consent (OK) or refusal (CANCEL), or by the host (CLOSE). */
enum class DialogResult { OK, CANCEL, CLOSE }

/** The id of a control of the shared UI. */
data class UIElementId(val value: String)

/** The size that the client gives a control. */
sealed class BeControlSize

/** The size that the control's content asks for. */
object BeControlSizeDefault : BeControlSize()

/** [width] by [height] pixels. */
data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()
