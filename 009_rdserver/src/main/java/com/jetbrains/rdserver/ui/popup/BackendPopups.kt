/*
 * Declares the window type for backend popups and a callback for when a reflected popup has been
 * shown. It also maps popup anchors onto protocol component anchors.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder.PopupAnchor
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import java.awt.Window
import javax.swing.JWindow

class BackendPopupWindow(owner: Window?) : JWindow(owner)

interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

/**
 * The when has no else branch, so a new PopupAnchor value must be mapped here before this
 * compiles.
 */
internal fun PopupAnchor.toBeComponentAnchor(): BeComponentAnchor = when (this) {
  PopupAnchor.TopLeft -> BeComponentAnchor.TOP_LEFT
  PopupAnchor.TopCenter -> BeComponentAnchor.TOP_CENTER
  PopupAnchor.TopRight -> BeComponentAnchor.TOP_RIGHT
  PopupAnchor.BottomLeft -> BeComponentAnchor.BOTTOM_LEFT
  PopupAnchor.BottomCenter -> BeComponentAnchor.BOTTOM_CENTER
  PopupAnchor.BottomRight -> BeComponentAnchor.BOTTOM_RIGHT
  PopupAnchor.Center -> BeComponentAnchor.CENTER
}
