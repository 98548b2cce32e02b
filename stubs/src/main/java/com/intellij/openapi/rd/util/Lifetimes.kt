// Stand-in for the host platform: the lifetime of a component manager (one per component manager).
@file:JvmName("LifetimesKt")
package com.intellij.openapi.rd.util

import com.intellij.openapi.components.ComponentManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val lifetimes = WeakHashMap<ComponentManager, LifetimeDefinition>()

val ComponentManager.lifetime: Lifetime
  get() = synchronized(lifetimes) {
    lifetimes.getOrPut(this) { LifetimeDefinition() }
  }
