// Stand-in for the host platform: the "new UI" setting, which a remote session may override once.
package com.intellij.ui

object NewUiValue {
  @Volatile
  private var overridden: Boolean? = null

  @JvmStatic
  fun isEnabled(): Boolean = overridden ?: true

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    overridden = newUi
  }
}
