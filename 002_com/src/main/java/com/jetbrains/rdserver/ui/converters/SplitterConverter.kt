/*
 * Builds front-end control models: joins two optional controls in a splitter, or returns whichever
 * one exists, and converts a Swing component only when it is visible and not null-like.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.ui.NullableComponent
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.splitter
import com.jetbrains.rd.util.lifetime.Lifetime

import javax.swing.JComponent

internal fun createSplitter(firstComponent: BeControl?, secondComponent: BeControl?, isVertical: Boolean, proportion: Float): BeControl? =
  when {
    // With one side missing no splitter is made, and two nulls yield null.
    firstComponent == null -> secondComponent
    secondComponent == null -> firstComponent
    else -> splitter(firstComponent, secondComponent, isVertical, proportion)
  }

internal fun JComponent.toBeModelIfVisible(trackOptions: TrackOptions, lifetime: Lifetime): BeControl? =
  if (!isVisible) null
  else if (NullableComponent.Check.isNull(this)) null
  else toBeModel(this, trackOptions, lifetime)
