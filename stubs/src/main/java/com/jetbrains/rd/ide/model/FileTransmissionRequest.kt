// Stand-in for the protocol library: generated file transmission request
package com.jetbrains.rd.ide.model

class FileTransmissionRequest(val name: String, val uuid: java.util.UUID)
