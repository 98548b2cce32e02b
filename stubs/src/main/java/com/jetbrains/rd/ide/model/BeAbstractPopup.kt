// Stand-in for the protocol library: generated popup models
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class BeComponentAnchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

class BePopupRelativePoint(val component: UIElementId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext(BePopupPosition.Default)

class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext(BePopupPosition.Default)

class BePopupPositionDataContextContext : BePopupPositionContext(BePopupPosition.Default)

class BePopupPositionFocusContext : BePopupPositionContext(BePopupPosition.Default)

class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext(BePopupPosition.Default)

/**
 * Its arguments are not stored here, unlike the generated model.
 */
class BeAbstractPopup(content: BeControl, title: String?, adText: String?, context: BePopupPositionContext?,
                      isModal: Boolean, focusable: Boolean) {
  /**
   * Fixed true here; rd reports true only after binding to a protocol.
   */
  val isBound: Boolean = true
  val result = Property<DialogResult?>(null)
  val dataId = OptProperty<Int>()
  val loaded = Signal<Unit>()
  val resize = Signal<BeControlSize>()
}
