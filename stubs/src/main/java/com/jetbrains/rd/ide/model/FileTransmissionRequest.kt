// Stand-in for the host platform: the protocol's generated file transmission request.
package com.jetbrains.rd.ide.model

class FileTransmissionRequest(val fileName: String, val fileSize: Long) {
  /** The id the transmission is known by. */
  var uuid: java.util.UUID = java.util.UUID.randomUUID()
    private set

  val name: String get() = fileName

  constructor(name: String, uuid: java.util.UUID) : this(name, 0L) {
    this.uuid = uuid
  }
}
