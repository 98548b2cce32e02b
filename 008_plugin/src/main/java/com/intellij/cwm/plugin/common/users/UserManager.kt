/*
 * Base for a project's user management. It keeps connectable users, followers, the lead user and
 * the session state as reactive values, exposed read-only to callers while subclasses write
 * through the protected backing fields. Subclasses supply jumping, following and user lookup, and
 * may add per-user actions such as the kick action built here.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

abstract class UserManager(val project: Project) {
  /**
   * Wraps a user with a connection flag that starts false.
   */
  class ConnectableUser(val user: RdUserModel) {
    val connected = Property(false)
  }

  protected val serviceLifetime: LifetimeDefinition = LifetimeDefinition()

  protected val connectableUsers = ViewableList<ConnectableUser>()

  protected val followersList = ViewableList<RdUserModel>()
  /**
   * A read-only view of the same list object, so changes to followersList show through.
   */
  val followers: IViewableList<RdUserModel> get() = followersList

  protected val leadProperty = Property<RdUserModel?>(null)
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  /**
   * Unlike lead, this is a var holding a view, so the whole property can be replaced.
   */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)

  val me: IPropertyView<RdUserModel?> = Property(null)

  protected val sessionEnabledProperty = Property(false)
  /**
   * Read-only view of the backing property, which starts false.
   */
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  /**
   * Actions are allowed unless a subclass overrides this.
   */
  open val cwmActionsAllowed: Boolean get() = true

  /**
   * Each call adds a new wrapper, so registering the same user twice gives two entries; each one
   * is removed by identity when its own lifetime ends.
   */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    val connectable = ConnectableUser(user)
    connectableUsers.add(connectable)
    lifetime.onTermination {
      connectableUsers.remove(connectable)
    }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): Any?

  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()

  /**
   * The title comes from the key action.kick.user with the user's name as its parameter.
   */
  protected fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction =
    object : AnAction(CodeWithMeBackendBundle.message("action.kick.user", user.name)) {
      // Fires the session's kick signal with this user's id.
      override fun actionPerformed(e: AnActionEvent) = session.kick.fire(user.userId)
    }

  companion object {
    /**
     * Needs a concrete implementation registered under UserManager, since the abstract class
     * cannot be built itself.
     */
    @JvmStatic
    fun getInstance(project: Project): UserManager = project.getService(UserManager::class.java)
  }
}
