// Stand-in for the host platform: the modalities under which the frontend's protocol is pumped.
package com.jetbrains.rdclient.protocol

/** The modality states under which protocol messages may be processed (e.g. while the settings dialog is shown). */
interface IPermittedModalities {
  fun allowPumpProtocolUnderCurrentModality()

  companion object {
    private val instance = object : IPermittedModalities {
      override fun allowPumpProtocolUnderCurrentModality() {
      }
    }

    fun getInstance(): IPermittedModalities = instance
  }
}
