// Stand-in for the host platform: sizes of backend-drawn controls
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeDefault

object BeControlSizes {
  @JvmStatic
  fun getDefaultSize(): BeControlSize = BeControlSizeDefault
}
