// Stand-in for the host platform: sizes of backend-drawn UI controls (the client scales them; the backend sends unscaled ones).
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BePopupPosition

object BeUtil {
  /** The unscaled size of [value] (no scaling here). */
  fun descale(value: Int): Int = value

  /** The client's popup position for a balloon position (Default when none is given). */
  fun toBePosition(position: Balloon.Position?): BePopupPosition = when (position) {
    Balloon.Position.below -> BePopupPosition.Below
    Balloon.Position.above -> BePopupPosition.Above
    Balloon.Position.atLeft -> BePopupPosition.Left
    Balloon.Position.atRight -> BePopupPosition.Right
    null -> BePopupPosition.Default
  }
}
