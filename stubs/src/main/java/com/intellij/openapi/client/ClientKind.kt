// Stand-in for the host platform: the kinds of client sessions.
package com.intellij.openapi.client

enum class ClientKind {
  LOCAL, CONTROLLER, GUEST, OWNER, REMOTE, ALL;

  /** Whether a session of kind [actual] belongs to this kind. */
  fun matches(actual: ClientKind): Boolean = when (this) {
    ALL -> true
    REMOTE -> actual == CONTROLLER || actual == GUEST || actual == REMOTE
    OWNER -> actual == LOCAL || actual == CONTROLLER || actual == OWNER
    else -> this == actual
  }
}
