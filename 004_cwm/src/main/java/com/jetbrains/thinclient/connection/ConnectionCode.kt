/*
 * Maps connection outcomes to distinct numeric exit codes, 0 for OK through 16 for HOST_EXIT, and
 * back again.
 */
package com.jetbrains.thinclient.connection

enum class ConnectionCode(val exitCode: Int) {
  OK(0),
  CANCELLED(1),
  CLIENT_DISCONNECTED(2),
  CLIENT_STOPPED(3),
  GUEST_LIMIT_REACHED(4),
  AGENT_APP_CONFLICT(5),
  GUEST_LOGIN_FAILED(6),
  SESSION_NOT_FOUND(7),
  CONNECTION_DECLINED(8),
  FREE_SESSION_ENDED(9),
  KICKED_OUT(10),
  SESSION_ENDED(11),
  CONNECTION_ERROR(12),
  GATEWAY_TIMEOUT(13),
  OTHER_ERROR(14),
  OTHER_CONTROLLER_LAUNCHED(15),
  HOST_EXIT(16);

  companion object {
    /**
     * Any unlisted code, e.g. 99 or -1, maps to OTHER_ERROR instead of failing.
     */
    fun of(exitCode: Int): ConnectionCode = entries.firstOrNull { it.exitCode == exitCode } ?: OTHER_ERROR
  }
}
