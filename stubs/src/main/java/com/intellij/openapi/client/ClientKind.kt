// Stand-in for the host platform: the kinds of client sessions.
package com.intellij.openapi.client

enum class ClientKind {
  CONTROLLER, GUEST, REMOTE;

  /** Whether a session of kind [actual] belongs to this kind. */
  fun matches(actual: ClientKind): Boolean = when (this) {
    REMOTE -> actual == CONTROLLER || actual == GUEST || actual == REMOTE
    else -> this == actual
  }
}
