// Stand-in for the host platform: the data an action sees.
package com.intellij.openapi.actionSystem

fun interface DataContext {
  fun getData(dataId: String): Any?

  fun <T> getData(key: DataKey<T>): T? = key.getData(this)

  companion object {
    @JvmField val EMPTY_CONTEXT: DataContext = DataContext { null }
  }
}
