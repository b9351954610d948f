package com.jetbrains.rdserver.ui.popup

import java.awt.Window
import javax.swing.JWindow

/**
 * The host's window that stands for a popup which a client shows: kept (not shown) while the client shows the popup, so that
 * what the client's user does in the popup has a window of the host to go to.
 */
class BackendPopupWindow(owner: Window?) : JWindow(owner)
