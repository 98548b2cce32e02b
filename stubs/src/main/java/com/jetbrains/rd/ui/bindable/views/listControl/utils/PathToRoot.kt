// Stand-in for the host platform: component tree helpers of the protocol's UI views.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

/** This component and its parents up to the root. */
fun Component.pathToRoot(): List<Component>? = generateSequence(this) { it.parent }.toList()
