// Stand-in for the host platform: modalities the frontend protocol is pumped under
package com.jetbrains.rdclient.protocol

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
