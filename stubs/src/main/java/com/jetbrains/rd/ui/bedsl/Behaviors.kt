// Stand-in for the host platform: behaviours of backend-drawn controls
@file:JvmName("BehaviorsKt")
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("UNUSED_PARAMETER")
fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeControl =
  BeBehaviorControl(this)

@Suppress("UNUSED_PARAMETER")
fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeControl = BeBehaviorControl(this)
