/*
 * Reasons a connection is declined; DeclineReasonMessage appends each name to a message key.
 */
package com.intellij.platform.split.connection

enum class ConnectionDeclineReason {
  UserDeclined,
  GuestLimitReached,
  OtherControllerLaunched,
  HostExit
}
