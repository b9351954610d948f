package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A control of the UI shared with the client, as the model carries it. */
abstract class BeControl {
  val enabled: IProperty<Boolean> = Property(true)

  /** The border that the client draws around the control, if any. */
  val border: IProperty<BeBorder?> = Property(null)
}
