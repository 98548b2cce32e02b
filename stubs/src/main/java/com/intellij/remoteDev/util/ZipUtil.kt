// Stand-in for the host platform: copies the entries of a zip file (or the files of a directory) into an archive.
@file:JvmName("ZipUtilKt")
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipInputStream

/** Adds the entries of the zip file [zip] (or the files under the directory [zip]) under [prefix]. */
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
