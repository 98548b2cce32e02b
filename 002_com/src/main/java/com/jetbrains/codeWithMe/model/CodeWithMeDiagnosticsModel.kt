package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** Fingerprints of the host's sessions. */
data class FingerprintsData(val fingerprints: List<String>?)

/** Diagnostics the frontend asks the backend for. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints = RdCall<Unit, FingerprintsData>()
}

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
