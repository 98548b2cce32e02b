package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.asyncActionUpdateModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.awt.Component
import java.awt.event.InputEvent
import java.lang.reflect.Proxy

class BackendAsyncActionHostTest {
  private class Simple(text: String, private val enabled: Boolean = true) : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) {}
    override fun update(e: AnActionEvent) { e.presentation.isEnabled = enabled }
  }

  private val save = Simple("Save")
  private val unregistered = Simple("Unregistered")
  private val locked = Simple("Locked", enabled = false)
  private val group = object : ActionGroup("File") {
    override fun getChildren(e: AnActionEvent?): Array<AnAction> = arrayOf(save, Separator(), unregistered)
  }
  private val actions = mapOf("Save" to save, "Locked" to locked, "FileGroup" to group)

  private val session = RemoteAppSessionImpl(Protocol("client-1"))
  private val model get() = session.protocol.asyncActionUpdateModel

  @BeforeEach
  fun setUp() {
    val manager = object : ActionManager() {
      override fun getAction(actionId: String): AnAction? = actions[actionId]
      override fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key
      override fun tryToExecute(action: AnAction, inputEvent: InputEvent?, contextComponent: Component?, place: String?, now: Boolean) {}
    }
    ApplicationManager.setApplication(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Application::class.java)) { _, method, args ->
      if (method.name == "getService" && args[0] == ActionManager::class.java) manager else null
    } as Application)
    BackendAsyncActionHost(session)
  }

  @Test
  fun childrenOfAGroupAreRegisteredByTheirIdsWithoutSeparators() = runBlocking {
    val children = model.getChildren.startSuspending(AsyncActionUpdateRequest("FileGroup", "MainMenu"))

    assertEquals(2, children.size)
    assertEquals("Save", children[0].id)
    assertEquals("Save", children[0].text)
    // an action without a registered id gets a generated one, the same on each request
    assertTrue(children[1].id.isNotEmpty())
    assertEquals(children[1].id, model.getChildren.startSuspending(AsyncActionUpdateRequest("FileGroup", "MainMenu"))[1].id)
    assertFalse(children.any { it.isGroup })
  }

  @Test
  fun anUpdateGivesTheActionsOwnPresentation() = runBlocking {
    val saved = model.updateAction.startSuspending(AsyncActionUpdateRequest("Save", "MainMenu"))
    val lockedPresentation = model.updateAction.startSuspending(AsyncActionUpdateRequest("Locked", "MainMenu"))

    assertEquals("Save", saved.text)
    assertTrue(saved.enabled)
    assertFalse(lockedPresentation.enabled)
  }

  @Test
  fun unknownActionsAndNonGroupsAreRefused() {
    runBlocking {
      assertThrows<IllegalArgumentException> { model.updateAction.startSuspending(AsyncActionUpdateRequest("Missing", "MainMenu")) }
      assertThrows<IllegalArgumentException> { model.getChildren.startSuspending(AsyncActionUpdateRequest("Save", "MainMenu")) }
    }
  }
}
