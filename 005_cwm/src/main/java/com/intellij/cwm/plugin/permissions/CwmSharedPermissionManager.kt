package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** What a guest may do in the shared project. */
enum class CwmPermissionModel { READ_ONLY }

/** The guests' permissions in a project. Guests join read-only. A project service. */
class CwmSharedPermissionManager {
  fun getClientPermissionModel(session: ClientProjectSession): CwmPermissionModel = CwmPermissionModel.READ_ONLY

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The permission model as the usage statistics record it. */
fun CwmPermissionModel.toStatisticsData(): String = name.lowercase()
