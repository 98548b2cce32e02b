/*
 * Protocol model with one call that returns fingerprint strings, and the list itself may be null.
 * The IProtocol extension property creates the model on first access and returns that same
 * instance afterwards.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

data class FingerprintsData(val fingerprints: List<String>?)

class CodeWithMeDiagnosticsModel {
  val getFingerprints = RdCall<Unit, FingerprintsData>()
}

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
