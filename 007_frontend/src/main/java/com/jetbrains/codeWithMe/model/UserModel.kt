package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** A request to follow (or be followed by) a user. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** A follower was moved from one leader to another. */
data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** Per-user state shared with the host. */
class RdUserProperties {
  val connected = Property(false)
}

/** The users of a session as the host shares them with the client. */
class UserModel {
  val users = ViewableMap<RdUserId, RdUserModel>()
  val userProperties = HashMap<RdUserId, RdUserProperties>()
  val followers = ViewableList<RdUserId>()
  val follow = Property<RdUserId?>(null)
  val followingRequest = Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = Signal<RdUserId>()
  val followingRetarget = Signal<RdFollowingRetarget>()
  val jumpTo = Signal<RdUserId>()
}
