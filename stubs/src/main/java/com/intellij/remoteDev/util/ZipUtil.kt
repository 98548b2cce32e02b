// Stand-in for the host platform: copies a zip file or directory into an archive.
@file:JvmName("ZipUtilKt")
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipInputStream

fun Compressor.addAllFromZip(zip: Path, prefix: String) {
  if (Files.isDirectory(zip)) {
    Files.walk(zip).filter { Files.isRegularFile(it) }.forEach { addFile("$prefix/${zip.relativize(it).joinToString("/")}", Files.readAllBytes(it)) }
    return
  }
  ZipInputStream(Files.newInputStream(zip)).use { input ->
    while (true) {
      val entry = input.nextEntry ?: break
      if (!entry.isDirectory) addFile("$prefix/${entry.name}", input.readBytes())
    }
  }
}
