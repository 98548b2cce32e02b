/*
 * Reactive user model of a session: users by id, per-user properties, followers, the followed
 * user, and signals for following requests, retargets and jumps.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

class RdUserProperties {
  val connected = Property(false)
}

class UserModel {
  val users = ViewableMap<RdUserId, RdUserModel>()
  /**
   * A plain HashMap, not viewable, so its changes fire no events.
   */
  val userProperties = HashMap<RdUserId, RdUserProperties>()
  val followers = ViewableList<RdUserId>()
  /**
   * Null when no one is followed.
   */
  val follow = Property<RdUserId?>(null)
  val followingRequest = Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = Signal<RdUserId>()
  val followingRetarget = Signal<RdFollowingRetarget>()
  val jumpTo = Signal<RdUserId>()
}
