// Stand-in for the host platform: action ids and presentation models
@file:JvmName("ActionsKt")
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.PresentationModel
import java.util.WeakHashMap

class DynamicActionsIdHolder(@Suppress("UNUSED_PARAMETER") session: ClientAppSession) {
  private val ids = WeakHashMap<AnAction, String>()

  fun getOrCreateId(action: AnAction): String = synchronized(ids) { ids.getOrPut(action) { "dynamic-${ids.size}" } }
}

@Suppress("UNUSED_PARAMETER")
fun Presentation.toModel(action: AnAction): PresentationModel = PresentationModel(text, description, isEnabled, isVisible)
