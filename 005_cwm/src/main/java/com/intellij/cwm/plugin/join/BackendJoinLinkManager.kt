package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay

/** The project's current join link: the id of the session it opens and its data (a LicenseJoinLinkData for a licensed session). A project service. */
class BackendJoinLinkManager {
  @Volatile
  var currentSessionId: String? = null

  @Volatile
  var joinLinkData: Any? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}

suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, action: suspend () -> T): T {
  var pause = 1000.0
  repeat(attempts - 1) {
    try {
      return action()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (e: Exception) {
      delay(pause.toLong())
      pause *= factor
    }
  }
  return action()
}
