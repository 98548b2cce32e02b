// Stand-in for the host platform: Swing view of a control model (an empty panel)
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent = JPanel().also { it.name = javaClass.simpleName }
