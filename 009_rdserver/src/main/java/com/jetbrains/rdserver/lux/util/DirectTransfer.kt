/*
 * True when the component or any ancestor is a JComponent whose direct-transfer client property
 * equals true.
 */
package com.jetbrains.rdserver.lux.util

import java.awt.Component
import javax.swing.JComponent

const val DIRECT_TRANSFER_KEY: String = "lux.direct.transfer"

fun isUnderDirectTransfer(component: Component): Boolean =
  generateSequence(component) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_KEY) == true }
