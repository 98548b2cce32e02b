// Stand-in for the host platform: showing, hiding and folding backend-drawn controls
@file:JvmName("PanelsKt")
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility

fun BeControl.setVisibility(visible: Boolean) {
  this.visible.set(if (visible) ControlVisibility.Visible else ControlVisibility.Collapsed)
}

fun BeControl.inCollapsiblePanel(title: String, expanded: Boolean): BeCollapsiblePanel = BeCollapsiblePanel(this, title, expanded)
