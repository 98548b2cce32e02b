/*
 * Reports guest session events by logging a warning. The warning holds the bundle message for a
 * key, followed by ": " and the detail when one is given. Then onClose runs at once on the calling
 * thread, so nothing waits for the user.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

object GuestNotifications {
  private val LOG = Logger.getInstance(GuestNotifications::class.java)

  /**
   * The callback runs right after the log line, so callers go on as if the dialog had already been
   * closed.
   */
  private fun show(key: String, message: String? = null, onClose: (() -> Unit)?) {
    LOG.warn(PlatformFrontendSplitBundle.message(key) + (message?.let { ": $it" } ?: ""))
    onClose?.invoke()
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = show("guest.limit.reached", null, onClose)
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = show("guest.login.failed", null, onClose)
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = show("session.not.found", message, onClose)
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) = show("connection.declined", message, onClose)
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = show("free.session.ended", null, onClose)
  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = show("kicked.by.host", null, onClose)
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) = show("session.ended.by.host", message, onClose)
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) = show("host.exiting", message, onClose)
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = show("connection.error", message, onClose)
  /**
   * Uses the project's name as the detail and passes no close callback.
   */
  fun showFollowingStoppedNotification(project: Project) = show("following.stopped", project.name, null)
}
