/*
 * Asynchronous contract for sending a file for a transmission request and for receiving one; the
 * receive future may complete with a null path.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.nio.file.Path
import java.util.concurrent.CompletableFuture

interface ThinClientFileTransmission {
  fun sendFileAsync(file: Path, request: FileTransmissionRequest): CompletableFuture<Unit>

  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<Path?>
}
