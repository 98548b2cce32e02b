/*
 * Helpers that create a temporary file of a given size, delete a file, start a simulated transfer
 * through FileTransferSimulationApi, and await a received file. The file work runs on the IO
 * dispatcher.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import java.io.RandomAccessFile
import java.nio.file.Files
import java.nio.file.Path

internal suspend fun createTransferFile(fileSize: Long): Path = withContext(Dispatchers.IO) {
  val file = Files.createTempFile("transfer", ".bin")
  // setLength extends the new file to fileSize without writing data, and use closes the handle
  // even if setLength throws.
  RandomAccessFile(file.toFile(), "rw").use { it.setLength(fileSize) }
  file
}

internal suspend fun deleteFile(file: Path) {
  withContext(Dispatchers.IO) { Files.deleteIfExists(file) }
}

internal fun transferFromDevice(fileName: String, fileSize: Long) {
  FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
}

/**
 * await suspends until the future completes; a null result passes through, and a failed future
 * rethrows its exception here.
 */
internal suspend fun createFileForTransmission(service: ThinClientFileTransmission, request: FileTransmissionRequest): Path? =
  service.receiveFileAsync(request).await()
