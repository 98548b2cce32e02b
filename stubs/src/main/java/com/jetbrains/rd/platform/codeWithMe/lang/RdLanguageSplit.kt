// Stand-in for the host platform: language plugin frontend/backend split
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(val moduleType: Companion.ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo = Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    enum class Severity

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean, val severity: Severity, val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val type: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

interface RdLanguageSplitRpc {
  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo

  companion object {
    fun getInstance(): RdLanguageSplitRpc = throw IllegalStateException("No backend connection")
  }
}
