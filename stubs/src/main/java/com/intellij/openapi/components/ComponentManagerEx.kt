// Stand-in for the host platform: a container whose services can be asked for from a coroutine.
package com.intellij.openapi.components

interface ComponentManagerEx {
  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T
}
