// Stand-in for the host platform: turns a backend-drawn control model into its Swing view (an empty panel without the host's view factories).
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent = JPanel().also { it.name = javaClass.simpleName }
