/*
 * Exercises BackendAsyncActionHost through the asyncActionUpdateModel of a protocol-backed app
 * session. getChildren expands a group, and updateAction returns an action's presentation. Before
 * each test, setUp installs a HostApplication whose plugin descriptor registers Save, Locked and
 * FileGroup under their simple class names, then creates the host for the session. Each request
 * names an action id and a place, here MainMenu.
 */
package com.jetbrains.rdserver.actions

import com.intellij.idea.HostApplication
import com.intellij.idea.PluginDescriptor
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Separator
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

class BackendAsyncActionHostTest {
  /**
   * Base test action: update only sets enabled from the constructor flag, and the text passed to
   * AnAction is what updateAction is expected to report.
   */
  private open class Simple(text: String, private val enabled: Boolean = true) : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) {}
    override fun update(e: AnActionEvent) { e.presentation.isEnabled = enabled }
  }

  private class Save : Simple("Save")
  private class Locked : Simple("Locked", enabled = false)
  /**
   * Its children are a registered action looked up by id, a separator and an action with no
   * registered id, so one request covers all three cases.
   */
  private class FileGroup : ActionGroup("File") {
    private val unregistered = Simple("Unregistered")
    override fun getChildren(e: AnActionEvent?): Array<AnAction> =
      arrayOf(ActionManager.getInstance().getAction("Save")!!, Separator(), unregistered)
  }

  private val session = RemoteAppSessionImpl(Protocol("client-1"))
  /**
   * A getter, so each access reads the model from the session's protocol.
   */
  private val model get() = session.protocol.asyncActionUpdateModel

  @BeforeEach
  fun setUp() {
    // Maps simple names to binary class names, e.g. "Save" to
    // com.jetbrains.rdserver.actions.BackendAsyncActionHostTest$Save, so the ids in requests match
    // the registration.
    val actions = listOf(Save::class.java, Locked::class.java, FileGroup::class.java).associate { it.simpleName to it.name }
    ApplicationManager.setApplication(HostApplication(PluginDescriptor(emptyMap(), emptyMap(), emptyMap(), emptyList(), emptyList(), actions)))
    // Constructed for its effect of serving the session's model; the instance itself is not kept.
    BackendAsyncActionHost(session)
  }

  @Test
  fun childrenOfAGroupAreRegisteredByTheirIdsWithoutSeparators() = runBlocking {
    val children = model.getChildren.startSuspending(AsyncActionUpdateRequest("FileGroup", "MainMenu"))

    // Three children in, two out: the separator is dropped.
    assertEquals(2, children.size)
    assertEquals("Save", children[0].id)
    assertEquals("Save", model.updateAction.startSuspending(AsyncActionUpdateRequest(children[0].id, "MainMenu")).text)
    // an action without a registered id gets a generated one, the same on each request
    assertTrue(children[1].id.isNotEmpty())
    // A second request yields the same generated id for the unregistered child.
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
      // Asking for the children of Save, which is not a group, is refused just as an unknown id
      // is.
      assertThrows<IllegalArgumentException> { model.getChildren.startSuspending(AsyncActionUpdateRequest("Save", "MainMenu")) }
    }
  }
}
