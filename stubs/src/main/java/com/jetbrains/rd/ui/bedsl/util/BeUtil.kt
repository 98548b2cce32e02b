// Stand-in for the host platform: sizes of backend-drawn UI controls (the client scales them; the backend sends unscaled ones).
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  /** The unscaled size of [value] (no scaling here). */
  fun descale(value: Int): Int = value
}
