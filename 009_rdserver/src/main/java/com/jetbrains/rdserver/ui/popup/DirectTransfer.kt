package com.jetbrains.rdserver.lux.util

import java.awt.Component
import javax.swing.JComponent

/** Set (true) on a component whose window is transferred to the client as drawn on the backend (lux), not as a control model. */
const val DIRECT_TRANSFER_KEY: String = "lux.direct.transfer"

/** Whether [component] or one of its parents is transferred directly. */
fun isUnderDirectTransfer(component: Component): Boolean =
  generateSequence(component) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_KEY) == true }
