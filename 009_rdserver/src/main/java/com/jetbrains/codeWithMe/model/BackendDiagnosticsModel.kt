/*
 * Protocol model with calls that fetch backend logs, optionally for one project, and client logs,
 * each answered with a named file id or null.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

data class LogFileData(val name: String, val uuid: UUID)

class BackendDiagnosticsModel {
  val getBackendLogs = RdCall<RdProjectId?, LogFileData?>()

  val getClientLogs = RdCall<Unit, LogFileData?>()
}

/**
 * Created on first access for a protocol and reused after that.
 */
val IProtocol.backendDiagnosticsModel: BackendDiagnosticsModel
  get() = getOrCreateExtension(BackendDiagnosticsModel::class) { BackendDiagnosticsModel() }
