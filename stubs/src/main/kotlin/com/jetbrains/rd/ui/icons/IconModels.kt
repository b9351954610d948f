// Stand-in for the rd UI's icon conversion: the icon that an icon model sent over the protocol stands for.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

/** The icon painted from the model's pixels. */
fun IconModel.fromModel(): Icon {
  val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  image.setRGB(0, 0, width, height, argb, 0, width)
  return ImageIcon(image)
}
