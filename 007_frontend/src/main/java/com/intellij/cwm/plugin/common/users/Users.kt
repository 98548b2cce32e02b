/*
 * Helpers for session users: isHost compares a user with the local client, a thread-local flag
 * marks following changes started on this client, and notifications log following requests and
 * retargets.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * True only for the user whose client id value equals this process's local id.
 */
fun isHost(user: RdUserModel): Boolean = user.userId.clientIdValue == ClientId.localId.value

/** Marks following changes made by this client, so that their echo from the model is ignored. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  fun isLocalChange(): Boolean = local.get()

  /**
   * Restores the prior value in finally, so nested calls keep the flag set until the outermost
   * returns, and an exception still resets it.
   */
  fun using(action: () -> Unit) {
    val previous = local.get()
    local.set(true)
    try { action() } finally { local.set(previous) }
  }
}

object UserNotifications {
  private val LOG = Logger.getInstance(UserNotifications::class.java)

  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    LOG.info("${user.name} asks to be followed in ${project.name}")
    // Only a forced request is accepted, and then without asking; otherwise it is just logged.
    if (force) onAccept()
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    LOG.info("Following moved from ${fromUser.name} to ${toUser.name} in ${project.name}")
  }
}
