/*
 * Publishes the lobby server's URI once start runs; stages fetched earlier complete at that
 * moment.
 */
package com.intellij.cwm.license

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

class LobbyServerService {
  private val uri = CompletableFuture<URI>()

  fun start(serverName: String, port: Int) {
    uri.complete(URI("http", null, serverName, port, "/", null, null))
  }

  fun fetchUri(): CompletionStage<URI> = uri

  companion object {
    @JvmStatic
    fun forProject(project: Project): LobbyServerService = project.service()
  }
}
