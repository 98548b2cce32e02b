// Stand-in for the host platform: which modules and extensions of a language plugin run on the frontend or the backend.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(moduleType: Companion.ModuleType) {
  /** Without the host's plugin model no module is known. */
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

/** The backend's side of the language split check. */
interface RdLanguageSplitRpc {
  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo

  companion object {
    fun getInstance(): RdLanguageSplitRpc = throw IllegalStateException("No backend connection")
  }
}
