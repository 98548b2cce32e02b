// Stand-in for the host platform: a point relative to a component.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point

open class RelativePoint(val component: Component, private val point: Point) {
  val originalComponent: Component get() = component
  val originalPoint: Point get() = point
}
