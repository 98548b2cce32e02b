// Stand-in for the host platform: walking a tree of backend-drawn controls
@file:JvmName("DescendantsKt")
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl

fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  for (child in children) yieldAll(child.descendants())
}

inline fun <reified T : BeControl> BeControl.descendantsOfType(): Sequence<T> = descendants().filterIsInstance<T>()
