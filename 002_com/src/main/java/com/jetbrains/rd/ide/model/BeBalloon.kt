package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The side of its anchor that a popup shows on. */
enum class BePopupPosition { Below, Above, Left, Right }

/** Where the client anchors a popup. */
sealed class BePopupPositionContext

/** By the caret of the text control [textControlId]. */
data class BePopupPositionEditorContext(val textControlId: TextControlId, val position: BePopupPosition? = null) : BePopupPositionContext()

/** A place in a text control's document, leaning towards the character after it when [leansForward]. */
data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

/** By [anchor] in the text control [textControlId]. */
data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, val position: BePopupPosition? = null) :
  BePopupPositionContext()

/** By the gutter of the text control [textControlId], at [line]. */
data class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, val position: BePopupPosition?) :
  BePopupPositionContext()

/** What a balloon shows besides its content. */
data class BeBalloonSettings(val title: String?)

/** A balloon shown to the client: [content], where it is anchored, and the client's answer when its user closes it. */
class BeBalloon(val content: BeControl, val settings: BeBalloonSettings) {
  val context: IProperty<BePopupPositionContext?> = Property(null)

  /** Fired by the client when its user closes the balloon; true when by consent. */
  val hideWithResult: Signal<Boolean> = Signal()

  /** Fired by the host when the client is to lay the balloon out anew. */
  val updateLayout: Signal<Unit> = Signal()
}

/** The popups that the host shows to a client. */
class BePopupsModel {
  /** The balloons shown, by id; the client removes one that it closes. */
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()

  /** The other popups shown, by id; the client removes one that it closes. A popup is bound while it is here. */
  val activePopups: ViewableMap<Int, BeAbstractPopup> = ViewableMap<Int, BeAbstractPopup>().apply {
    view(Lifetime.Eternal) { entryLifetime, _, popup ->
      popup.isBound = true
      entryLifetime.onTermination { popup.isBound = false }
    }
  }
}

val IProtocol.bePopupsModel: BePopupsModel
  get() = getOrCreateExtension(BePopupsModel::class) { BePopupsModel() }
