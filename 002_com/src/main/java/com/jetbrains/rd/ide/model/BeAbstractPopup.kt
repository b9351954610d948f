package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

/** A popup of the shared UI: the control that it shows. */
class BeAbstractPopup(val content: BeControl)
