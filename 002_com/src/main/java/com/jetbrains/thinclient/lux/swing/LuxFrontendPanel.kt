/*
 * Open JPanel subclass that adds nothing, so other classes can extend it.
 */
package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

open class LuxFrontendPanel : JPanel()
