/*
 * Answers the client's requests for fingerprints and backend logs, fetches the client's log on
 * demand, and receives a log file through the file-transmission service. The host is a session
 * service whose constructor binds both handlers.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.backendDiagnosticsModel
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rdserver.core.protocol
import java.io.File

class BackendDiagnosticsHost(private val session: ClientAppSession) {
  init {
    session.protocol.codeWithMeDiagnosticsModel.getFingerprints.set { _: Unit -> getFingerprints() }
    session.protocol.backendDiagnosticsModel.getBackendLogs.set { projectId: RdProjectId? -> getLogsFromBackend(projectId, session) }
  }

  /**
   * Suspends until the client answers; the answer may be null.
   */
  suspend fun getLog(): LogFileData? = session.protocol.backendDiagnosticsModel.getClientLogs.startSuspending(Unit)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service()
  }
}

/**
 * user is not read; the request reuses the log's name and uuid.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun transmitLogs(logRequest: LogFileData, user: String, session: ClientAppSession): File? =
  session.service<FileTransmissionService>().receiveFile(FileTransmissionRequest(logRequest.name, logRequest.uuid))
