package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A control of the UI shared with the client, as the model carries it. */
abstract class BeControl {
  val enabled: IProperty<Boolean> = Property(true)

  /** The border that the client draws around the control, if any. */
  val border: IProperty<BeBorder?> = Property(null)

  /** Whether the client shows the control. */
  val visible: IProperty<Boolean> = Property(true)

  /** The room that the client leaves around the control. */
  val margin: IProperty<BeMargin> = Property(BeMargin(0, 0, 0, 0))

  /** The least and the most width that the client gives the control, if it is bounded. */
  val minSize: IProperty<Int?> = Property(null)
  val maxSize: IProperty<Int?> = Property(null)
}

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)
