// Stand-in for the host platform: a page of settings.
package com.intellij.openapi.options

interface Configurable {
  fun getDisplayName(): String = javaClass.simpleName

  fun disposeUIResources() {}
}

interface ConfigurableGroup {
  fun getDisplayName(): String
  fun getConfigurables(): Array<Configurable>
}
