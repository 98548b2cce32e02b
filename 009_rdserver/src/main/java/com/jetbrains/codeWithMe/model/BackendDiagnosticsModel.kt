package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

/** A log archive sent by file transmission under [name] and [uuid]. */
data class LogFileData(val name: String, val uuid: UUID)

/** Log collection between backend and client: each side asks the other for its logs. */
class BackendDiagnosticsModel {
  /** The client asks the backend for its logs (of the given project, if any). */
  val getBackendLogs = RdCall<RdProjectId?, LogFileData?>()

  /** The backend asks the client for its logs. */
  val getClientLogs = RdCall<Unit, LogFileData?>()
}

val IProtocol.backendDiagnosticsModel: BackendDiagnosticsModel
  get() = getOrCreateExtension(BackendDiagnosticsModel::class) { BackendDiagnosticsModel() }
