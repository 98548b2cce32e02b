package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ModalityState
import java.util.Collections

/** The modality states under which protocol messages may be processed (e.g. while the settings dialog is shown). */
interface IPermittedModalities {
  fun allowPumpProtocolUnderCurrentModality()

  fun isPermitted(state: ModalityState): Boolean

  companion object {
    private val instance = object : IPermittedModalities {
      private val permitted = Collections.synchronizedSet(HashSet<ModalityState>())

      override fun allowPumpProtocolUnderCurrentModality() {
        permitted.add(ModalityState.current())
      }

      override fun isPermitted(state: ModalityState): Boolean = state in permitted
    }

    fun getInstance(): IPermittedModalities = instance
  }
}
