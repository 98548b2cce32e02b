package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.project.Project
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile

class CollectLogsFileTest {
  @Test
  fun logsAreCollectedIntoOneZipFile(@TempDir logDir: Path) {
    Files.writeString(logDir.resolve("host.log"), "started\n")
    Files.createDirectories(logDir.resolve("backend"))
    Files.writeString(logDir.resolve("backend/session.log"), "guest joined\n")
    System.setProperty("host.log.path", logDir.toString())
    val project = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Project::class.java)) { _, method, _ ->
      if (method.name == "getName") "demo" else null
    } as Project

    val file = runBlocking { CollectLogsFile(project)() }

    ZipFile(file).use { zip ->
      assertEquals(listOf("backend/session.log", "host.log"), zip.entries().toList().map { it.name })
      assertEquals("guest joined\n", zip.getInputStream(zip.getEntry("backend/session.log")).readBytes().decodeToString())
    }
    file.delete()
  }
}
