// Stand-in for the host platform: the kinds of client sessions.
package com.intellij.openapi.client

enum class ClientKind {
  CONTROLLER, GUEST, REMOTE;

  fun matches(actual: ClientKind): Boolean = when (this) {
    REMOTE -> actual == CONTROLLER || actual == GUEST || actual == REMOTE
    else -> this == actual
  }
}
