// Stand-in for the host platform: an application starter run by the launcher under its command id.
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  val isHeadless: Boolean get() = true

  val requiredModality: Int get() = NOT_IN_EDT

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  suspend fun start(args: List<String>) = main(args)

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("Class " + javaClass.name + " must implement `processExternalCommandLine()`")

  companion object {
    const val NOT_IN_EDT: Int = 0

    // Starters are looked up by id in this in-memory map; the platform finds them through an
    // extension point instead.
    private val starters = java.util.concurrent.ConcurrentHashMap<String, ApplicationStarter>()

    @JvmStatic
    fun registerStarter(id: String, starter: ApplicationStarter) {
      starters[id] = starter
    }

    @JvmStatic
    fun findStarter(id: String): ApplicationStarter? = starters[id]
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  final override fun main(args: List<String>) = throw UnsupportedOperationException("Use start(args)")

  abstract override suspend fun start(args: List<String>)
}
