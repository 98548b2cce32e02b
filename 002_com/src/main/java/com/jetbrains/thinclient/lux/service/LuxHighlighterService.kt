package com.jetbrains.thinclient.lux.service

/**
 * The switches of the highlighter that marks which parts of the window are drawn by the frontend (Lux) and which by the backend (Be):
 * the mode (tell Be controls apart by their marker) and the state flipped after a renderer has been handled.
 */
object LuxHighlighterService {
  @Volatile private var modeFlag = false
  @Volatile private var stateFlag = false

  fun getModeFlag(): Boolean = modeFlag

  fun getStateFlag(): Boolean = stateFlag

  fun setStateFlag(value: Boolean) {
    stateFlag = value
  }
}
