/*
 * Keeps per-session tables of markup contributors, keyed by a document and project pair or by an
 * editor. One host exists per app session, made on first request and dropped when that session is
 * disposed.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap

fun interface BackendMarkupContributor {
  fun recoverMarkupState()
}

class BackendMarkupHost {
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupContributor>()

  fun getContributor(document: Document, project: Project): BackendMarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupContributor? = editorContributors[editor]

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendMarkupHost>()

    /**
     * The removal is registered inside computeIfAbsent, so it runs once per session, only when the
     * host is first made.
     */
    fun getInstance(session: ClientAppSession): BackendMarkupHost = hosts.computeIfAbsent(session) {
      Disposer.register(session) { hosts.remove(session) }
      BackendMarkupHost()
    }
  }
}
