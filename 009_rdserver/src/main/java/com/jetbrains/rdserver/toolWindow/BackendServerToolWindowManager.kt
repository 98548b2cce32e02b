/*
 * Keeps each client's tool windows, keyed first by ClientId and then by tool window id. Each
 * window is paired with a BeToolWindow model, whose state (Hidden, Visible or Active) is what the
 * client sees. registerToolWindow ties every entry to a nested lifetime and to the client's
 * project session, so unregisterToolWindow or session disposal tears it down. show, activate and
 * hide only change the model state and the per-client active id.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.ConcurrentHashMap

/**
 * The tool windows of the project as each client sees them. Every call works on the tool windows of the current client
 * ([ClientId.current]): a tool window registered under a client's id belongs to that client's project session.
 */
class BackendServerToolWindowManager(private val project: Project) : ToolWindowManager() {
  private class Entry(val toolWindow: BackendToolWindow, val model: BeToolWindow, val lifetime: LifetimeDefinition)

  /**
   * Outer map per client, inner map from tool window id to entry; the session disposable drops a
   * client's inner map once it is empty.
   */
  private val windows = ConcurrentHashMap<ClientId, MutableMap<String, Entry>>()
  /**
   * At most one active id per client: the id of the window that client last activated and has not
   * hidden.
   */
  private val active = ConcurrentHashMap<ClientId, String>()

  /**
   * Creates the inner map on first access, so even a plain lookup leaves an empty map for the
   * current client.
   */
  private fun entries(clientId: ClientId = ClientId.current): MutableMap<String, Entry> =
    windows.computeIfAbsent(clientId) { ConcurrentHashMap() }

  override val toolWindowIds: Array<String> get() = entries().keys.toTypedArray()

  override fun getToolWindow(id: String?): ToolWindow? = id?.let { entries()[it]?.toolWindow }

  override fun registerToolWindow(task: RegisterToolWindowTask): ToolWindow {
    val clientId = ClientId.current
    val session = ClientSessionsManager.getProjectSession(project, clientId)
      ?: throw IllegalStateException("No session of client ${clientId.value} in project ${project.name}")
    // Registering an existing id first terminates and disposes the old entry.
    unregisterToolWindow(task.id)
    val model = BeToolWindow(BeToolWindowPosition.Bottom, BeLabel().also { it.text.set(task.id) }, canCloseContents = false, sideTool = false)
    model.state.set(BeToolWindowState.Hidden)
    // The lifetime is not nested in the session; the session disposable below ends it instead.
    val lifetime = Lifetime.Eternal.createNested()
    val toolWindow = BackendToolWindow(task.id, session, model, task.factory ?: findToolWindowFactory(task.id), lifetime)
    val entry = Entry(toolWindow, model, lifetime)
    entries(clientId)[task.id] = entry
    val sessionDisposable = Disposable {
      // remove(key, value) skips cleanup when this entry was already unregistered or replaced, so
      // a stale disposable cannot drop a newer window with the same id.
      if (windows[clientId]?.remove(task.id, entry) == true) {
        active.remove(clientId, task.id)
        lifetime.terminate()
        Disposer.dispose(toolWindow.getDisposable())
      }
      windows.computeIfPresent(clientId) { _, map -> map.takeIf { it.isNotEmpty() } }
    }
    Disposer.register(session, sessionDisposable)
    // Terminating the lifetime, for example from unregisterToolWindow, disposes the session
    // disposable as well; its body then finds the entry already removed and only prunes the empty
    // map.
    lifetime.onTermination { Disposer.dispose(sessionDisposable) }
    toolWindow.init()
    return toolWindow
  }

  fun unregisterToolWindow(id: String) {
    val entry = entries().remove(id) ?: return
    active.remove(ClientId.current, id)
    entry.lifetime.terminate()
    Disposer.dispose(entry.toolWindow.getDisposable())
  }

  fun isActiveToolWindow(id: String): Boolean = active[ClientId.current] == id

  fun showToolWindow(id: String) {
    val entry = entries()[id] ?: return
    // Only a Hidden window becomes Visible, so toolWindowShown is published once per hide and show
    // cycle; Visible or Active windows are left alone.
    if (entry.model.state.valueOrNull != BeToolWindowState.Hidden) return
    entry.model.state.set(BeToolWindowState.Visible)
    project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(entry.toolWindow)
  }

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val entry = entries()[id] ?: return
    showToolWindow(id)
    // put returns the previously active id, and a different previous window is demoted to Visible,
    // so one window per client stays Active.
    val previous = active.put(ClientId.current, id)
    if (previous != null && previous != id) entries()[previous]?.model?.state?.set(BeToolWindowState.Visible)
    entry.model.state.set(BeToolWindowState.Active)
    runnable?.run()
  }

  fun hideToolWindow(id: String, moveFocus: Boolean) {
    val entry = entries()[id] ?: return
    // Clears the active id only when this window is the active one.
    active.remove(ClientId.current, id)
    entry.model.state.set(BeToolWindowState.Hidden)
  }

  /**
   * For a remote client, returns the window with the same id registered under the local client id;
   * for the local client itself, returns null.
   */
  fun getHostToolWindow(id: String): ToolWindow? =
    if (ClientId.current == ClientId.localId) null else entries(ClientId.localId)[id]?.toolWindow
}
