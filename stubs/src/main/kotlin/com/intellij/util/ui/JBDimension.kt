// Stand-in for the IDE platform's scaled dimension: a size given at the base scale.
package com.intellij.util.ui

import java.awt.Dimension

class JBDimension(width: Int, height: Int) : Dimension(JBUI.scale(width), JBUI.scale(height))
