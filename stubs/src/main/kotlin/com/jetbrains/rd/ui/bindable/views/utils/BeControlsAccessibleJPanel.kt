// Stand-in for the rd UI framework's panel that shows the controls of a UI shared with the client.
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

open class BeControlsAccessibleJPanel : JPanel()
