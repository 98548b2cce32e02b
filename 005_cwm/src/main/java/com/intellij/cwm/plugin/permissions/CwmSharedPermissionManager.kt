/*
 * Gives a client session's permission model, READ_ONLY for every session here, and renders a model
 * as a statistics value.
 */
package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

enum class CwmPermissionModel { READ_ONLY }

class CwmSharedPermissionManager {
  fun getClientPermissionModel(session: ClientProjectSession): CwmPermissionModel = CwmPermissionModel.READ_ONLY

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/**
 * Lowercases the constant name, so READ_ONLY becomes read_only.
 */
fun CwmPermissionModel.toStatisticsData(): String = name.lowercase()
