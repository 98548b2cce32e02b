// Stand-in for the host platform: gives the data context of a component.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component

open class DataManager {
  open fun getDataContext(component: Component?): DataContext = DataContext.EMPTY_CONTEXT

  companion object {
    private val instance = DataManager()

    @JvmStatic
    fun getInstance(): DataManager = instance
  }
}
