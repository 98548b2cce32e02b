// Stand-in for the host platform: collects the groups of settings pages (none are registered here).
package com.intellij.ide.actions

import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project

class ShowSettingsUtilImpl : ShowSettingsUtil() {
  companion object {
    @JvmStatic
    fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> = emptyArray()
  }
}
