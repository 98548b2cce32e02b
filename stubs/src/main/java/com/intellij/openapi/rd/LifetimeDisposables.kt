// Stand-in for the host platform: a disposable nested in a lifetime.
@file:JvmName("LifetimeDisposablesKt")
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.createNestedDisposable as nestedDisposable

fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable = nestedDisposable(debugName)

fun Disposable.defineNestedLifetime(): com.jetbrains.rd.util.lifetime.LifetimeDefinition {
  val definition = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
  com.intellij.openapi.util.Disposer.register(this, Disposable { definition.terminate() })
  return definition
}
