/*
 * Highlights, on a drawing component, the screen areas covered by two kinds of controls: Lux
 * frontend panels and "BE" controls. A caller feeds components to handleComponent with their
 * parent chains, then calls paint. Each component's visible rectangle is added to or cut out of
 * shared areas in drawComponent coordinates. Trees, tables and lists are also walked through their
 * cell renderers, whose child controls may add smaller rectangles. Registry keys and a client
 * property name come from decryptString, which reads a string table built once in the companion
 * initializer.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.ide.F.S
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
 * Holds the accumulated shapes for one paint pass; g is used only in paint, while drawComponent is
 * the coordinate space for every stored rectangle.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of areas belonging to BE controls, minus Lux regions nested inside them.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux rectangles found directly inside a BE ancestor, drawn as lines rather than
   * filled.
   */
  private val beControlLine = GeneralPath()
  
  fun paint() {
    // Colors and their alphas come from registry values; getColor falls back to magenta when a
    // color value cannot be read.
    val luxControlColor = getColor(Registry.get(decryptString(1138342950 - 16476, 1138342950 - 43039, 134875996315829L.toInt())),
                                   Registry.get(decryptString(1138342950 - 16477, 1138342950 - 47953, 134875996315829L.toInt())))
    val flag = LuxHighlighterService.getModeFlag()
    val beControlColor = getColor(Registry.get(decryptString(1138342950 - 16478, 1138342950 - 45908, 134875996315829L.toInt())),
                                  Registry.get(decryptString(1138342950 - 16471, -1138342950 + 16815, 134875996315829L.toInt())))
    
    // without the mode flag the BE shape is filled depending on whether the Lux shape is empty
    var empty = luxControlShape.isEmpty
    // With the mode flag the Lux fill is painted first, so an overlapping BE fill is drawn over
    // it.
    if (flag) {
      if (!empty) {
        g.color = luxControlColor
        g.fill(luxControlShape)
      }
      empty = beControlShape.isEmpty
    }
    if (!empty) {
      g.color = beControlColor
      g.fill(beControlShape)
    }
    
    // Outlines reuse the BE color with alpha forced to 255, so they stay opaque whatever the alpha
    // setting is.
    g.color = UIUtil.toAlpha(beControlColor, 255)
    g.draw(beControlLine)
  }

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    val flag = LuxHighlighterService.getStateFlag()

    // skip(1) drops the first element of parents before looking for the nearest enclosing control.
    // Without the mode flag only Lux panels qualify as that ancestor; with it, BE controls qualify
    // too.
    val parentControl = parents.skip(1)
      .find {
        val modeFlag = LuxHighlighterService.getModeFlag()
        val luxControl = isLuxControl(it)
        if (!modeFlag || luxControl) luxControl else isBeControl(it)
      }

    val beControl = isBeControl(component)
    val luxControl = isLuxControl(component)
    val parentBeControl = isBeControl(parentControl)
    val parentLuxControl = isLuxControl(parentControl)

    // In the state-flag pass nothing is added here; only renderers of components that are not BE
    // controls are examined.
    if (flag) {
      if (!beControl) handleRenderersIfNeeded(component)
      return
    }

    // A control whose nearest control ancestor is of the same kind adds nothing of its own.
    if (beControl && parentBeControl) return
    if (luxControl && parentLuxControl) return

    // A BE control inside a Lux panel is cut out of the Lux shape, so the two fills do not overlap
    // in that region.
    if (beControl) {
      val rectangle = visibleBounds(component, drawComponent)
      beControlShape.add(Area(rectangle))
      if (!parentLuxControl) return
      luxControlShape.subtract(Area(rectangle))
      return
    }

    // A Lux panel inside a BE control is outlined and cut out of the BE shape, leaving a hole
    // framed by a line.
    if (luxControl) {
      val rectangle = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(rectangle))
      if (!parentBeControl) return
      beControlLine.append(rectangle, false)
      beControlShape.subtract(Area(rectangle))
      return
    }

    // Plain components inside a Lux panel are removed from both shapes, leaving their area
    // unhighlighted.
    if (parentLuxControl) {
      val rectangle = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(rectangle))
      beControlShape.subtract(Area(rectangle))
      return
    }

    if (!parentBeControl) {
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When precise highlighting is off, only the first tree row, first table row or first list
    // item is examined.
    val preciseHighlighting = Registry.get(decryptString(1820693370 - 38582, -1820693370 + 57209, 98554140223414L.toInt()))
      .asBoolean()

    val flag = LuxHighlighterService.getModeFlag()
    when {
        flag && component is JTree -> {
          for (i in 0 until component.rowCount) {
            val nodeValue = component.getPathForRow(i).lastPathComponent
            // Each row is rendered as unselected, collapsed, unfocused and as a leaf; the renderer
            // is then sized to the row bounds so its children lay out where the row appears.
            val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, nodeValue,
                                                                              false, false,
                                                                              true, i, false)
            rendererComponent.bounds = component.getRowBounds(i)

            handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)

            if (!preciseHighlighting) return
          }
        }
        flag && component is JTable -> {
          for (i in 0 until component.rowCount) {
            for (j in 0 until component.columnCount) {
              val nodeValue = component.getValueAt(i, j)
              // Every column of a row is rendered before the precise-highlighting check, so a
              // non-precise pass still covers the whole first row.
              val rendererComponent = component.getCellRenderer(i, j)
                .getTableCellRendererComponent(component, nodeValue, false,
                                                          false, i, j)
              rendererComponent.bounds = component.getCellRect(i, j, false)

              handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)
            }
            if (!preciseHighlighting) return
          }
        }
        // With the mode flag, components other than trees, tables and lists have no renderers to
        // examine.
        flag && component !is JList<*> -> return
        else -> {
          // without the mode flag the component is always treated as a list and only its first item is handled
          val list = component as JList<*>
          for (i in 0 until list.model.size) {
            val nodeValue = list.model.getElementAt(i)
            @Suppress("UNCHECKED_CAST")
            val cellRenderer = list.cellRenderer as ListCellRenderer<Any?>
            val rendererComponent = cellRenderer.getListCellRendererComponent(list, nodeValue, i,
                                                                              false, false)
            rendererComponent.bounds = list.getCellBounds(i, i)

            handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)
            if (!flag || !preciseHighlighting) return
          }
        }
      }
  }
  
  /**
   * Classifies the controls inside one renderer and adds either their own rectangles or the whole
   * component's visible rectangle to the shapes.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    val flag = LuxHighlighterService.getStateFlag()
    
    // Visible components of the renderer in pre-order, kept only when they are controls by the
    // same rule used for parents in handleComponent.
    val controls = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter {
        val modeFlag = LuxHighlighterService.getModeFlag()
        val luxControl = isLuxControl(it)
        if (!modeFlag || luxControl) luxControl else isBeControl(it)
      }

    // When S.K() returns null, finish flips the state flag, which switches the classification
    // rules used on the next calls.
    fun finish() {
      if (S.K() == null) {
        LuxHighlighterService.setStateFlag(!flag)
      }
    }
    
    // highlight the single controls inside the renderer instead of the whole component
    val perChildHighlighting = if (flag) !preciseHighlighting else preciseHighlighting && !isBeControlData(nodeValue)
    if (perChildHighlighting) {
      // Laying out first gives the children valid bounds before they are converted to renderer
      // coordinates.
      UIUtil.layoutRecursively(rendererComponent)
      // Returns without calling finish when the renderer lies outside the component's visible
      // rectangle.
      if (rendererComponent.bounds.intersection(component.visibleRect).isEmpty) return

      var stoppedAtControl = false
      val iterator = controls
        .iterator()

      while (iterator.hasNext()) {
        val child = iterator.next()
        // In the state-flag pass only BE children count, and the first one goes into the Lux
        // shape.
        val elemShape = if (flag) {
          if (isBeControl(child)) luxControlShape else continue
        }
        else if (isBeControl(child)) {
          beControlShape
        }
        else if (isLuxControl(child)) {
          luxControlShape
        }
        else { continue }

        // The child's bounds are clipped to the renderer's own size, so parts sticking out of the
        // cell are dropped.
        val r = SwingUtilities.convertRectangle(child, child.bounds, rendererComponent)
          .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        
        val elemRect = 
          if (flag) r
          else {
            if (r.isEmpty) continue
            // Renderer bounds are in the component's coordinates, so offsetting by them moves r
            // into component space; for example, r at (2, 3) in a renderer at (0, 40) becomes (2,
            // 43) before conversion to drawComponent.
            r.setLocation(r.x + rendererComponent.x, r.y + rendererComponent.y)
            SwingUtilities.convertRectangle(component, r, drawComponent)
          }
        
        elemShape.add(Area(elemRect))
        if (flag) {
          stoppedAtControl = true
          break
        }
      }
     
      // Outside the state-flag pass the loop never breaks, so per-child highlighting always ends
      // here and never adds the whole-component rectangle below.
      if (!stoppedAtControl) {
        finish()
        return
      }
    }
    val rect = visibleBounds(component, drawComponent)

    // The first control in traversal order decides which shape receives the whole visible
    // rectangle.
    val control = controls.first()
    if (flag) {
      // In the state-flag pass the rectangle goes into both shapes.
      beControlShape.add(Area(rect))
      luxControlShape.add(Area(rect))
    }
    else if (isBeControl(control) || isBeControlData(nodeValue)) {
      beControlShape.add(Area(rect))
    }
    else if (isLuxControl(control)) {
      luxControlShape.add(Area(rect))
    }
    finish()
  }
  
  /**
   * Without the mode flag any JComponent counts as a BE control; with it, a JComponent needs a
   * specific client property or must be a BeControlsAccessibleJPanel.
   */
  private fun isBeControl(component: Component?): Boolean {
    val flag = LuxHighlighterService.getModeFlag()
    if (!flag) return component is JComponent
    
    if (component is JComponent &&
        component.getClientProperty(decryptString(-1504421460 - 7485, 1504421460 + 22527, 63456637363988L.toInt())) != null) return true

    return component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(colorSetting: RegistryValue, alphaSetting: RegistryValue): Color {
    // The non-null assertion relies on the magenta default being returned when the setting has no
    // usable color.
    val color = colorSetting.asColor(JBColor.MAGENTA)!!
    return UIUtil.toAlpha(color, alphaSetting.asInteger())
  }

  /**
   * Converts the component's visible part, not its full bounds, into drawComponent coordinates.
   */
  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle =
    SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)

  companion object {
    // Seven-entry key cycled over the characters of each blob part by position modulo 7.
    private val BLOB_KEY = intArrayOf(63, 88, 35, 111, 90, 28, 54)

    // Looked up by the low byte of a stored string's first character, so it needs an entry for
    // every index from 0 to 255.
    private val SHIFT_TABLE = intArrayOf(
      5, 185, 170, 79, 232, 62, 237, 29, 137, 227,
      48, 238, 164, 115, 10, 235, 123, 149, 131, 119,
      76, 202, 94, 159, 191, 242, 52, 233, 16, 200,
      207, 216, 120, 53, 146, 91, 187, 105, 224, 245,
      14, 27, 212, 77, 108, 24, 50, 43, 86, 2,
      127, 243, 236, 255, 47, 19, 196, 74, 230, 126,
      15, 60, 228, 87, 220, 118, 66, 36, 64, 69,
      18, 174, 93, 158, 247, 20, 218, 100, 205, 184,
      30, 156, 96, 153, 246, 83, 103, 194, 11, 180,
      197, 225, 97, 172, 113, 199, 163, 214, 106, 229,
      141, 167, 219, 206, 251, 182, 51, 61, 148, 145,
      37, 99, 154, 186, 109, 55, 32, 179, 70, 116,
      117, 134, 121, 221, 71, 155, 151, 193, 17, 122,
      250, 68, 189, 249, 111, 0, 210, 198, 75, 157,
      195, 217, 35, 144, 166, 171, 181, 209, 177, 124,
      178, 239, 125, 98, 169, 143, 152, 130, 95, 215,
      211, 89, 188, 73, 203, 160, 42, 90, 107, 150,
      165, 161, 39, 173, 139, 147, 67, 208, 114, 110,
      201, 58, 45, 231, 34, 46, 40, 112, 192, 72,
      41, 104, 84, 57, 21, 13, 244, 78, 133, 253,
      213, 132, 25, 136, 88, 140, 102, 26, 59, 23,
      138, 129, 7, 241, 222, 65, 8, 85, 92, 44,
      252, 128, 33, 3, 176, 190, 9, 6, 4, 63,
      80, 162, 234, 1, 240, 183, 223, 81, 56, 254,
      38, 49, 168, 31, 82, 54, 226, 101, 142, 28,
      175, 22, 204, 135, 12, 248
    )

    private val stringTable: Array<String?>
    private val stringCache: Array<String?>

    init {
      // Holds up to 15 decoded entries; count advances across both blobs, so the second blob's
      // parts follow the first's.
      val strings = arrayOfNulls<String>(15)
      var count = 0

      // a blob holds parts, each but the first one prefixed by its length
      fun decodeBlob(blob: String, firstLength: Int, seed: Int) {
        // Each part is XORed with seed combined with the key entry. After a part ends, the next
        // character gives the next part's length, and the loop's increment skips it; with
        // firstLength 3, the first part is characters 0 to 2, character 3 holds the next length,
        // and the next part starts at 4.
        var length = firstLength
        var position = -1
        while (true) {
          position++
          val chars = blob.substring(position, position + length).toCharArray()
          var j = 0
          do {
            chars[j] = (chars[j].code xor (seed xor BLOB_KEY[j % 7])).toChar()
            j++
          } while (j < chars.size)
          strings[count++] = String(chars).intern()
          position += length
          if (position >= blob.length) return
          length = blob[position].code
        }
      }

      decodeBlob("", 13, 22)
      decodeBlob("", 17, 101)
      stringTable = strings
      stringCache = arrayOfNulls(15)
    }

    private fun decryptString(indexPart: Int, keyPart: Int, mask: Int): String {
      // The index is recovered by XORing with the mask and a constant and masking to 16 bits; each
      // slot is decoded once and then served from stringCache.
      val index = (indexPart xor mask xor 0x1b76) and 0xffff
      if (stringCache[index] == null) {
        val chars = stringTable[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val key = keyPart xor mask
        // Even and odd positions use separate keys taken from the low and second bytes of key,
        // each reduced by the shift and wrapped into 0..255; for example, a low byte of 10 with a
        // shift of 30 gives -20, which wraps to 236.
        var evenKey = (key and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((key and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character the key is rotated right by 3 within 8 bits and XORed with the
            // decoded character; for example, a key of 1 rotates to 32 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
  }
}
