// Stand-in for the rd platform's accessor of a text control's breadcrumbs session.
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.IProperty

/** The breadcrumbs session of this text control. */
fun TextControlModel.getCrumbsSession(): IProperty<CrumbSession?>? = crumbsSession
