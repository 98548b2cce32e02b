// Stand-in for the host platform: demo file transfer simulation
package com.jetbrains.rd.platform.codeWithMe.demo

interface FileTransferSimulationApi {
  fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long)

  companion object {
    private val current: FileTransferSimulationApi = object : FileTransferSimulationApi {
      override fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long) = Unit
    }

    fun getInstance(): FileTransferSimulationApi = current
  }
}
