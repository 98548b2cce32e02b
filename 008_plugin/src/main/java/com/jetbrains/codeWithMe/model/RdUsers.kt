package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

/** Id of a user of a shared session (the value of its client id). */
data class RdUserId(val clientIdValue: String)

/** A user of a shared session. */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** A remote-control session of the unattended host; firing [kick] removes a user from it. */
class RemoteControlSession {
  val kick = Signal<RdUserId>()
  val textRenderingProperties = com.jetbrains.rd.util.reactive.Property<RemoteTextRenderingProperties?>(null)
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}
