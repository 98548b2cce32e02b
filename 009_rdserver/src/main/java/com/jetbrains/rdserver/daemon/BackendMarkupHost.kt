package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** Sends the markup (highlighters) of a document or an editor to a client. */
fun interface BackendMarkupContributor {
  /** Sends the whole markup state again, after the client got the document's or editor's state anew. */
  fun recoverMarkupState()
}

/** The markup contributors of a client session, for documents (per project) and editors. */
class BackendMarkupHost {
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupContributor>()

  fun getContributor(document: Document, project: Project): BackendMarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupContributor? = editorContributors[editor]

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendMarkupHost>()

    fun getInstance(session: ClientAppSession): BackendMarkupHost = hosts.computeIfAbsent(session) { BackendMarkupHost() }
  }
}
