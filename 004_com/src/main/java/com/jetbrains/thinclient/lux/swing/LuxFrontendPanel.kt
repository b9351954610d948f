package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The thin client's panel that shows a component of the host's UI drawn by the host. */
open class LuxFrontendPanel : JPanel()
