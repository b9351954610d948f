// Stand-in for the IDE platform's icon set: the icons that the tool windows and widgets show.
package com.intellij.icons

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object AllIcons {
  object Toolwindows {
    /** The project tool window's icon: a blank square of the tool window icons' size. */
    @JvmField
    val ToolWindowProject: Icon = ImageIcon(BufferedImage(13, 13, BufferedImage.TYPE_INT_ARGB))
  }

  object Debugger {
    /** The debugger's console icon: a blank square of the small icons' size. */
    @JvmField
    val Console: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }

  object General {
    /** The arrow that opens a list or a section: a blank square of the small icons' size. */
    @JvmField
    val ArrowDown: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))

    /** The sign of a login that succeeded: a blank square of the small icons' size. */
    @JvmField
    val SuccessLogin: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))

    /** The sign of a warning: a blank square of the small icons' size. */
    @JvmField
    val NotificationWarning: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
    /** The help mark beside a choice: a blank square of the small icons' size. */
    @JvmField
    val ContextHelp: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }

  object Ide {
    /** The arrow beside a link that leaves the IDE: a blank square of the small icons' size. */
    @JvmField
    val External_link_arrow: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }

  object Modules {
    /** The icon of a split into two parts: a blank square of the small icons' size. */
    @JvmField
    val Split: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }
}
