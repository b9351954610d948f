// Stand-in for the rd UI's icon conversion: an icon and the model of its pixels sent over the protocol, each way.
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

/** The model of this icon: its pixels, painted at its size. */
fun Icon.toModel(): IconModel {
  val image = BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB)
  val graphics = image.createGraphics()
  paintIcon(null, graphics, 0, 0)
  graphics.dispose()
  return IconModel(iconWidth, iconHeight, image.getRGB(0, 0, iconWidth, iconHeight, null, 0, iconWidth))
}
