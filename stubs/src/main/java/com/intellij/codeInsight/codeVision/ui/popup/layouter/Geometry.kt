// Stand-in for the host platform: geometry helpers of the code vision popup layouter.
@file:JvmName("GeometryKt")
package com.intellij.codeInsight.codeVision.ui.popup.layouter

import java.awt.Point
import java.awt.Rectangle

fun Rectangle.getCenter(): Point? = if (isEmpty) null else Point(x + width / 2, y + height / 2)
