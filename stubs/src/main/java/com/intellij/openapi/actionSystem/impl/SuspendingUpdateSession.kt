// Stand-in for the host platform: an action update session with its caches.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentationEx(action: AnAction): Presentation
}

interface SuspendingUpdateSessionInternal {
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
}

class ActionUpdater(private val place: String) : SuspendingUpdateSession, SuspendingUpdateSessionInternal {
  private val caches = LinkedHashMap<Pair<AnAction, String>, Any>()

  override suspend fun presentationEx(action: AnAction): Presentation = synchronized(caches) {
    caches.getOrPut(action to PRESENTATION) {
      Presentation(action.templateText).also { action.update(AnActionEvent(presentation = it, place = place)) }
    } as Presentation
  }

  suspend fun expandActionGroup(group: ActionGroup): List<AnAction> {
    // Visibility comes from this stub's Presentation, whose isVisible is always true, so no child
    // is filtered out here.
    val children = group.getChildren(AnActionEvent(place = place)).filter { presentationEx(it).isVisible }
    synchronized(caches) { caches[group to CHILDREN] = children }
    for (child in children) if (child is ActionGroup) expandActionGroup(child)
    return children
  }

  override fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {
    synchronized(caches) { caches.toList() }.forEach { (key, value) -> visitor(key.first, key.second, value) }
  }

  companion object {
    const val PRESENTATION: String = "presentation"
    const val CHILDREN: String = "children"
  }
}
