/*
 * Process-wide pair of volatile flags that start false; only the state flag has a setter.
 */
package com.jetbrains.thinclient.lux.service

object LuxHighlighterService {
  @Volatile private var modeFlag = false
  @Volatile private var stateFlag = false

  fun getModeFlag(): Boolean = modeFlag

  fun getStateFlag(): Boolean = stateFlag

  fun setStateFlag(value: Boolean) {
    stateFlag = value
  }
}
