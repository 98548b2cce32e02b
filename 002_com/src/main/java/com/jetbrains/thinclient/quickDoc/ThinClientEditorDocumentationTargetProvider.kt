/*
 * Issues one live lifetime at a time: each read of nextLifetime terminates the one returned
 * before, under a lock, and returns a new one.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private var current: LifetimeDefinition? = null

  val nextLifetime: Lifetime
    get() = synchronized(this) {
      current?.terminate()
      LifetimeDefinition().also { current = it }
    }
}
