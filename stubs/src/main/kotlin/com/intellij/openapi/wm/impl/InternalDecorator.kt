// Stand-in for the IDE platform's tool window decorator: the panel that frames a tool window's contents.
package com.intellij.openapi.wm.impl

import javax.swing.JPanel

abstract class InternalDecorator : JPanel()
