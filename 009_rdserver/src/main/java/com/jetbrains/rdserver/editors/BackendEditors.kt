/*
 * Tracks editor synchronizers by text-control id, with one host per app session made lazily and
 * removed when the session is disposed.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

class BackendEditorSynchronizer(val editor: Editor) {
  fun sendInitialCaretState() {}
}

class BackendEditorHost {
  private val synchronizers = ConcurrentHashMap<String, BackendEditorSynchronizer>()

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id.id]

  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = tryGetSynchronizer(id)?.editor

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendEditorHost>()

    fun getInstance(session: ClientAppSession): BackendEditorHost = hosts.computeIfAbsent(session) {
      Disposer.register(session) { hosts.remove(session) }
      BackendEditorHost()
    }

    /**
     * A linear scan returning the first id whose synchronizer holds an equal editor, or null;
     * calling it creates the session's host if absent.
     */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      getInstance(session).synchronizers.entries.firstOrNull { it.value.editor == editor }?.let { TextControlId(it.key) }
  }
}
