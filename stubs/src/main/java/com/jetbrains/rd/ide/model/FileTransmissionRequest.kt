// Stand-in for the host platform: the protocol's generated file transmission request.
package com.jetbrains.rd.ide.model

class FileTransmissionRequest(val fileName: String, val fileSize: Long)
