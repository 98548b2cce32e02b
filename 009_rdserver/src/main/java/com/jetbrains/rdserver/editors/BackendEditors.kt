package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** Keeps an editor's caret in step with the client that shows it. */
class BackendEditorSynchronizer(val editor: Editor) {
  fun sendInitialCaretState() {}
}

/** The editors a client session has open on this backend, by their text control id. */
class BackendEditorHost {
  private val synchronizers = ConcurrentHashMap<String, BackendEditorSynchronizer>()

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id.id]

  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = tryGetSynchronizer(id)?.editor

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendEditorHost>()

    fun getInstance(session: ClientAppSession): BackendEditorHost = hosts.computeIfAbsent(session) { BackendEditorHost() }

    /** The id under which the client of [session] shows [editor], or null if it does not show it. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      getInstance(session).synchronizers.entries.firstOrNull { it.value.editor == editor }?.let { TextControlId(it.key) }
  }
}
