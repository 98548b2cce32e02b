// Stand-in for the host platform: buttons and links of backend-drawn UI
@file:JvmName("ButtonsKt")
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("UNUSED_PARAMETER")
fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton = BeButton(text, false, action)

@Suppress("UNUSED_PARAMETER")
fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeButton = BeButton(text, true, action)
