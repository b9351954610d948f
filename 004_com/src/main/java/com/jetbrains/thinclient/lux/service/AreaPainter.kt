/*
 * Paints translucent overlays marking where two kinds of controls sit inside a Swing component
 * tree. For each component, handleComponent gets the component's ancestor chain, with the chain's
 * first element skipped. It classifies the component and its nearest classified ancestor as Lux (a
 * LuxFrontendPanel) or Be (a client-property marker or a BeControlsAccessibleJPanel). It then adds
 * or subtracts visible rectangles in drawComponent coordinates, so nested regions of one kind cut
 * holes in the other. Unclassified trees, tables and lists with no classified ancestor are judged
 * through their cell renderers. paint reads the accumulated state once, so it belongs after every
 * handleComponent call.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * All geometry accumulates in mutable fields and nothing clears it, so one instance serves one
 * pass over the hierarchy.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of Be rectangles, with the rectangles of Lux children that sit inside a Be ancestor
   * removed.
   */
  private val beControlShape = Area()

  private val luxControlShape = Area()

  /**
   * Outlines of those Lux-in-Be rectangles, drawn opaque by paint so the holes cut from the Be
   * fill stay visible.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // Nearest classified ancestor, or null when there is none, in which case both parent checks
    // below are false.
    val parent = parents.skip(1).find { it: Component? -> isLuxControl(it) || isBeControl(it) }
    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)
    val isParentBeControl = isBeControl(parent)
    val isParentLuxControl = isLuxControl(parent)

    // A component nested in an ancestor of the same kind contributes nothing of its own.
    if (isBeControl && isParentBeControl) return
    if (isLuxControl && isParentLuxControl) return

    if (isBeControl) {
      val rect = visibleBounds(component, drawComponent)
      beControlShape.add(Area(rect))
      // Area.subtract only removes area added earlier, so if the Lux ancestor is handled after
      // this component, its add fills the hole again.
      if (isParentLuxControl) {
        luxControlShape.subtract(Area(rect))
      }
    }
    else if (isLuxControl) {
      val rect = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(rect))
      if (isParentBeControl) {
        // connect=false keeps each rectangle a separate closed subpath instead of joining it to
        // the previous one.
        beControlLine.append(rect, false)
        beControlShape.subtract(Area(rect))
      }
    }
    else if (isParentLuxControl) {
      val rect = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(rect))
      beControlShape.subtract(Area(rect))
    }
    else if (!isParentBeControl) {
      handleRenderersIfNeeded(component)
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun handleRenderersIfNeeded(component: JComponent) {
    // When this Registry flag is false, only the first row or list item is rendered, and the
    // result is attributed to the whole visible area.
    val isPrecise = Registry.get(decodeString(-1119731010 - 13975, -1119731010 - 2601, 70505063408238L.toInt())).asBoolean()
    if (component is JTree) {
      for (i in 0..<component.rowCount) {
        val path = component.getPathForRow(i)
        val value = path.lastPathComponent
        // The renderer is asked for an unselected, unfocused leaf; its bounds are set to the row
        // so that handleRenderer measures children in row geometry.
        val comp = component.getCellRenderer().getTreeCellRendererComponent(component, value, false, false, true, i, false)
        comp.bounds = component.getRowBounds(i)
        handleRenderer(component, comp, value, isPrecise)
        if (!isPrecise) break
      }
    }
    else if (component is JTable) {
      // In coarse mode the break sits after the column loop, so every cell of row 0 is still
      // visited, and each of them may add the same whole-component rectangle.
      for (i in 0..<component.rowCount) {
        for (j in 0..<component.columnCount) {
          val value = component.getValueAt(i, j)
          val comp = component.getCellRenderer(i, j).getTableCellRendererComponent(component, value, false, false, i, j)
          comp.bounds = component.getCellRect(i, j, false)
          handleRenderer(component, comp, value, isPrecise)
        }
        if (!isPrecise) break
      }
    }
    else if (component is JList<*>) {
      for (i in 0..<component.model.getSize()) {
        val value = component.getModel().getElementAt(i)
        // The unchecked cast lets an element of unknown type reach the renderer.
        val comp = (component.getCellRenderer() as ListCellRenderer<Any?>).getListCellRendererComponent(component, value, i, false, false)
        comp.bounds = component.getCellBounds(i, i)
        handleRenderer(component, comp, value, isPrecise)
        if (!isPrecise) break
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // Visible classified components of the renderer in pre-order, including the renderer itself.
    val components = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
      .filter(Component::isVisible)
      .filter { it: Component -> isLuxControl(it) || isBeControl(it) }

    // BeControl data always takes the coarse branch, which marks the whole visible component as
    // Be.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Laying out recursively gives the renderer's children real bounds.
      UIUtil.layoutRecursively(rendererComponent)
      // The renderer's bounds are in the host component's coordinates, so an empty intersection
      // means the row is scrolled out of view.
      val rect = rendererComponent.getBounds().intersection(component.getVisibleRect())
      if (rect.isEmpty()) return
      for (it in components) {
        val shape = when {
          isBeControl(it) -> beControlShape
          isLuxControl(it) -> luxControlShape
          else -> continue
        }
        // A child's bounds are brought into the renderer's own coordinates and clipped to the
        // renderer's size.
        val componentBounds = SwingUtilities.convertRectangle(it, it.getBounds(), rendererComponent)
        val componentIntersection = componentBounds.intersection(Rectangle(0, 0, rendererComponent.getWidth(), rendererComponent.getHeight()))
        if (componentIntersection.isEmpty()) continue
        // Shifting by the renderer's position moves the rectangle into host coordinates; a
        // renderer at (0,40) with a child at (5,2,10,10) gives (5,42,10,10).
        componentIntersection.x += rendererComponent.getX()
        componentIntersection.y += rendererComponent.getY()
        val componentBoundsInSpace = SwingUtilities.convertRectangle(component, componentIntersection, drawComponent)
        shape.add(Area(componentBoundsInSpace))
      }
    }
    else {
      // Coarse mode attributes the host's entire visible rectangle, not just the cell.
      val bounds = visibleBounds(component, drawComponent)
      // JBIterable.first() gives null when nothing matched, and both checks then return false, so
      // only BeControl data can still mark the area.
      val included = components.first()
      if (isBeControl(included) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(bounds))
      }
      else if (isLuxControl(included)) {
        luxControlShape.add(Area(bounds))
      }
    }
  }

  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle =
    SwingUtilities.convertRectangle(component, component.getVisibleRect(), drawComponent)

  fun paint() {
    val luxColor = getColor(Registry.get(decodeString(1866436800 - 5196, -1866436800 - -22341, 99434654274096L.toInt())),
                            Registry.get(decodeString(1866436800 - 5193, 1866436800 - 12921, 99434654274096L.toInt())))
    val beColor = getColor(Registry.get(decodeString(1866436800 - 5194, -1866436800 - -27255, 99434654274096L.toInt())),
                           Registry.get(decodeString(1866436800 - 5199, -1866436800 - -12780, 99434654274096L.toInt())))

    // Lux is filled first and Be second, so where the two overlap, the Be color is painted on top.
    if (!luxControlShape.isEmpty()) {
      g.color = luxColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty()) {
      g.color = beColor
      g.fill(beControlShape)
    }

    // The outline reuses the Be color but forces alpha to 255, making it fully opaque.
    val color = UIUtil.toAlpha(beColor, 0xFF)
    g.color = color
    g.draw(beControlLine)
  }

  /**
   * A Be control is any JComponent carrying a non-null client property under the decoded key, or
   * any BeControlsAccessibleJPanel.
   */
  private fun isBeControl(it: Component?): Boolean {
    if (it is JComponent) {
      if (it.getClientProperty(decodeString(1681890240 - 28207, -1681890240 - -31011, 13827181593553L.toInt())) != null) return true
    }
    return it is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(it: Component?): Boolean {
    return it is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  /**
   * The first Registry value supplies the color, falling back to magenta; the second supplies an
   * alpha in 0..255, so 128 gives about half opacity.
   */
  private fun getColor(colorKey: RegistryValue, key: RegistryValue): Color {
    val highlightingColor = colorKey.asColor(JBColor.MAGENTA)!!
    val alpha = key.asInteger()
    return UIUtil.toAlpha(highlightingColor, alpha)
  }

  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Fifteen slots; decodeString indexes both arrays with the same slot number.
      val strings = arrayOfNulls<String>(15)
      val count = unpackChunks("", 13, 6, strings, 0)
      // The second call continues writing at the index returned by the first.
      unpackChunks("", 17, 69, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(15)
    }

    // Splits length-prefixed chunks out of the packed data, unmasks them and stores them from `start` on.
    private fun unpackChunks(data: String, firstLength: Int, xorKey: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var pos = -1
      while (true) {
        if (data.isEmpty()) return index // the packed table was emptied: entries that aren't there read as ""
        pos++
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every seven characters and is combined with the chunk's xorKey.
          val mask = when (j % 7) { 0 -> 115; 1 -> 76; 2 -> 112; 3 -> 9; 4 -> 108; 5 -> 2; else -> 76 }
          chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
        }
        target[index++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return index
        // Every chunk after the first is preceded by a single character whose code gives its
        // length.
        length = data[pos].code
      }
    }

    // Lazily decodes and caches one of the packed string constants.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot comes from the low 16 bits of index xor key xor a constant, and it must fall
      // within the 15 slots.
      val slot = (index xor key xor 0x6e4d) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        // The first encoded character selects a shift from a 256-entry substitution table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 117; 1 -> 58; 2 -> 1; 3 -> 16; 4 -> 29; 5 -> 172; 6 -> 167; 7 -> 180; 8 -> 13; 9 -> 202
          10 -> 76; 11 -> 36; 12 -> 127; 13 -> 116; 14 -> 92; 15 -> 149; 16 -> 135; 17 -> 63; 18 -> 84; 19 -> 30
          20 -> 122; 21 -> 209; 22 -> 115; 23 -> 10; 24 -> 11; 25 -> 152; 26 -> 145; 27 -> 197; 28 -> 71; 29 -> 151
          30 -> 234; 31 -> 138; 32 -> 61; 33 -> 22; 34 -> 144; 35 -> 91; 36 -> 241; 37 -> 103; 38 -> 216; 39 -> 134
          40 -> 148; 41 -> 232; 42 -> 100; 43 -> 38; 44 -> 33; 45 -> 165; 46 -> 223; 47 -> 203; 48 -> 88; 49 -> 255
          50 -> 132; 51 -> 248; 52 -> 97; 53 -> 210; 54 -> 72; 55 -> 218; 56 -> 208; 57 -> 169; 58 -> 43; 59 -> 235
          60 -> 27; 61 -> 54; 62 -> 82; 63 -> 160; 64 -> 205; 65 -> 120; 66 -> 212; 67 -> 65; 68 -> 240; 69 -> 170
          70 -> 220; 71 -> 131; 72 -> 32; 73 -> 225; 74 -> 19; 75 -> 66; 76 -> 68; 77 -> 215; 78 -> 23; 79 -> 173
          80 -> 219; 81 -> 183; 82 -> 119; 83 -> 204; 84 -> 110; 85 -> 238; 86 -> 83; 87 -> 121; 88 -> 140; 89 -> 106
          90 -> 156; 91 -> 191; 92 -> 95; 93 -> 5; 94 -> 182; 95 -> 162; 96 -> 178; 97 -> 90; 98 -> 142; 99 -> 153
          100 -> 20; 101 -> 96; 102 -> 2; 103 -> 108; 104 -> 89; 105 -> 175; 106 -> 207; 107 -> 224; 108 -> 155; 109 -> 18
          110 -> 35; 111 -> 206; 112 -> 229; 113 -> 109; 114 -> 45; 115 -> 236; 116 -> 37; 117 -> 181; 118 -> 111; 119 -> 60
          120 -> 62; 121 -> 44; 122 -> 244; 123 -> 159; 124 -> 8; 125 -> 185; 126 -> 78; 127 -> 141; 128 -> 40; 129 -> 93
          130 -> 147; 131 -> 163; 132 -> 124; 133 -> 214; 134 -> 133; 135 -> 34; 136 -> 136; 137 -> 64; 138 -> 6; 139 -> 94
          140 -> 233; 141 -> 59; 142 -> 86; 143 -> 98; 144 -> 251; 145 -> 239; 146 -> 9; 147 -> 107; 148 -> 128; 149 -> 70
          150 -> 42; 151 -> 166; 152 -> 161; 153 -> 146; 154 -> 217; 155 -> 250; 156 -> 226; 157 -> 126; 158 -> 14; 159 -> 245
          160 -> 254; 161 -> 171; 162 -> 196; 163 -> 102; 164 -> 190; 165 -> 192; 166 -> 28; 167 -> 48; 168 -> 73; 169 -> 154
          170 -> 184; 171 -> 41; 172 -> 174; 173 -> 249; 174 -> 39; 175 -> 243; 176 -> 201; 177 -> 57; 178 -> 114; 179 -> 4
          180 -> 200; 181 -> 143; 182 -> 31; 183 -> 186; 184 -> 211; 185 -> 79; 186 -> 199; 187 -> 12; 188 -> 195; 189 -> 118
          190 -> 25; 191 -> 179; 192 -> 125; 193 -> 99; 194 -> 123; 195 -> 87; 196 -> 85; 197 -> 168; 198 -> 46; 199 -> 112
          200 -> 242; 201 -> 52; 202 -> 246; 203 -> 53; 204 -> 150; 205 -> 49; 206 -> 157; 207 -> 74; 208 -> 113; 209 -> 77
          210 -> 101; 211 -> 21; 212 -> 47; 213 -> 187; 214 -> 105; 215 -> 51; 216 -> 221; 217 -> 158; 218 -> 227; 219 -> 24
          220 -> 237; 221 -> 129; 222 -> 55; 223 -> 26; 224 -> 253; 225 -> 164; 226 -> 228; 227 -> 139; 228 -> 3; 229 -> 80
          230 -> 0; 231 -> 69; 232 -> 198; 233 -> 137; 234 -> 230; 235 -> 231; 236 -> 67; 237 -> 189; 238 -> 56; 239 -> 7
          240 -> 75; 241 -> 81; 242 -> 177; 243 -> 50; 244 -> 188; 245 -> 130; 246 -> 176; 247 -> 17; 248 -> 193; 249 -> 213
          250 -> 104; 251 -> 252; 252 -> 194; 253 -> 15; 254 -> 222
          else -> 247
        }
        // Two byte keys come from the low and high bytes of seed xor key, each reduced by the
        // shift modulo 256; for example, a low byte of 10 with shift 20 gives -10, wrapped to 246.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Each key rotates right by three bits within a byte and mixes in the just-decoded
            // character, so characters at even and odd positions form two separate running chains.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The result is cached per slot, so each entry is decoded at most once.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
