// Stand-in for the host platform: background of main toolbar header items.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color = Color(0xDF, 0xE1, 0xE5)
