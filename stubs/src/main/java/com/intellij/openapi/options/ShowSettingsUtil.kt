// Stand-in for the host platform: shows the settings dialog (headless: nothing shown).
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

open class ShowSettingsUtil {
  open fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {}

  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean = false

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
