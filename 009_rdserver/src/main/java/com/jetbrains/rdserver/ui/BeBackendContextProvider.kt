/*
 * Turns a point into a popup position context for a client session. This works only when the
 * point's component is an editor component or lies inside one; the context then names that
 * editor's text control for the session.
 */
package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Dimension
import javax.swing.SwingUtilities

object BeBackendContextProvider {
  fun getPointContext(session: ClientAppSession, point: RelativePoint, popupPosition: BePopupPosition?): BePopupPositionContext? {
    // Checks the component itself first, then its nearest EditorComponentImpl ancestor; a point
    // outside any editor yields null.
    val editorComponent = point.component as? EditorComponentImpl
                          ?: SwingUtilities.getAncestorOfClass(EditorComponentImpl::class.java, point.component) as? EditorComponentImpl
                          ?: return null
    // Null when the editor has no text control id for this session.
    val id = BackendEditorHost.textControlIdForSession(editorComponent.editor, session) ?: return null
    // A null popup position falls back to BePopupPosition.Default.
    return BePopupPositionEditorContext(id, popupPosition ?: BePopupPosition.Default)
  }

  /** The editor context of [point]; an editor context does not carry the popup's [preferredSize]. */
  @Suppress("UNUSED_PARAMETER")
  fun getPointContext(session: ClientAppSession, point: RelativePoint, preferredSize: Dimension): BePopupPositionContext? =
    getPointContext(session, point, popupPosition = null)
}
