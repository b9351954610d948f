// Stand-in for the IDE platform's image loader: reads the images that the JDK reads (PNG, JPEG, GIF); the JDK renders no
// SVG, so an SVG fails to load as an unreadable image does.
package com.intellij.util

import java.awt.Image
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.imageio.ImageIO

object SVGLoader {
  @JvmStatic
  fun load(url: URL, scale: Float): Image = url.openStream().use { load(it, scale) }

  @JvmStatic
  fun load(stream: InputStream, scale: Float): Image = ImageIO.read(stream) ?: throw IOException("no reader for this image")
}
