package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The model of one text control that the backend shares with the frontend's editor bound to it. */
class TextControlModel {
  /** The breadcrumbs that the frontend asks the backend for: at which offset. */
  val crumbsSession: IProperty<CrumbSession?> = Property(null)
}
