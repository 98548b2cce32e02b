// Stand-in for the host platform: walking a tree of backend-drawn UI controls.
@file:JvmName("DescendantsKt")
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl

/** This control and all controls under it, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  for (child in children) yieldAll(child.descendants())
}

inline fun <reified T : BeControl> BeControl.descendantsOfType(): Sequence<T> = descendants().filterIsInstance<T>()
