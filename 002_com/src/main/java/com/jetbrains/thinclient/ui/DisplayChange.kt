/*
 * Calls the listener on the Swing event thread whenever a once-a-second check finds that any
 * screen's bounds or horizontal scale changed, until the lifetime ends. In a headless environment
 * nothing is set up.
 */
package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  fun screens() = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map {
    it.defaultConfiguration.let { configuration -> configuration.bounds to configuration.defaultTransform.scaleX }
  }
  var last = screens()
  val timer = Timer(1000) {
    val current = screens()
    if (current != last) {
      last = current
      listener()
    }
  }
  timer.start()
  onTermination { timer.stop() }
}
