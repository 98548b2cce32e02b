/*
 * Builds a user model from a client id, using the id value both as user id and as name, with color
 * bucket 0.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel

class FollowMeManager {
  fun getUser(clientId: ClientId): RdUserModel = RdUserModel(RdUserId(clientId.value), clientId.value, 0)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FollowMeManager = project.service()
  }
}
