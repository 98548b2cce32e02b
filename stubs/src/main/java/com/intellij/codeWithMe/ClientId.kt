// Stand-in for the host platform: the id of a client (local user or remote guest).
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic
    val current: ClientId get() = currentId.get() ?: localId

    @JvmStatic
    val currentOrNull: ClientId? get() = currentId.get()

    @JvmStatic
    val isCurrentlyUnderLocalId: Boolean get() = current == localId

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }
  }
}
