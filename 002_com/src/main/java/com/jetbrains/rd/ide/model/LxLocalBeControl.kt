package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

/** A part of a streamed window that the client shows as [control]. */
class LxLocalBeControl(val control: BeControl)
