/*
 * Turns a decline reason into user text through the key connection.declined.<name>, e.g.
 * connection.declined.HostExit.
 */
package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  fun text(): String = PlatformFrontendSplitBundle.message("connection.declined." + reason.name)
}
