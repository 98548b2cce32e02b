/*
 * User identity and remote control models: a user id wrapping a client id value, a user with name
 * and color bucket, and session signals.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

data class RdUserId(val clientIdValue: String)

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

class RemoteControlSession {
  val kick = Signal<RdUserId>()
  val textRenderingProperties = com.jetbrains.rd.util.reactive.Property<RemoteTextRenderingProperties?>(null)
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}
