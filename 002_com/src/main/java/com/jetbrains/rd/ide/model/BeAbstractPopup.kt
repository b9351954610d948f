package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A popup of the shared UI: the control that it shows. */
class BeAbstractPopup(val content: BeControl) {
  /** The popup's title, if it has one. */
  val title: IProperty<String?> = Property(null)

  /** The text at the popup's bottom, if it has one. */
  val adText: IProperty<String?> = Property(null)

  /** Where the client shows the popup; the client's own choice while null. */
  val context: IProperty<BePopupPositionContext?> = Property(null)

  /** How the popup closed: by the client's answer (OK or CANCEL), or by the host (CLOSE). */
  val result: IProperty<DialogResult?> = Property(null)

  /** Fired by the host when the client is to give the popup this size. */
  val resize: Signal<BeControlSize> = Signal()

  /** Fired by the host once the popup's content is in place. */
  val loaded: Signal<Unit> = Signal()

  /** The id under which the host keeps the window that stands for the popup, once it keeps one. */
  val dataId: OptProperty<Int> = OptProperty()

  /** Whether the popup is in a client's popups model ([BePopupsModel.activePopups]). */
  @Volatile
  var isBound: Boolean = false
    internal set
}
