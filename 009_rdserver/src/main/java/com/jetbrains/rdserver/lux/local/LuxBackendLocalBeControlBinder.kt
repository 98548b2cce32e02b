/*
 * Picks out the Swing components in a Lux window that are shown remotely as backend-control
 * models, and binds them. accept sorts each component: it returns ACCEPT_SKIP_SUBTREE for
 * components marked well controllizable, consoles, editors that pass the editor checks and JCEF
 * panels, and DO_NOT_ACCEPT for everything else. bind turns an accepted component into a model
 * through toBeModel under the given lifetime. It also stops local painting of the component's
 * editors for that lifetime and pairs the model with the component that hosts it.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import java.awt.Dialog
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  companion object {
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)
  }

  /**
   * Rejects forbidden editors, diff editors, editors in a settings-host window, editors in a modal
   * dialog or a window owned by one, and editors nested inside any JScrollPane.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(component.editor)) return false

    if (component.editor.editorKind == EditorKind.DIFF) return false

    // The property is compared with true, so a missing value or a value that is not a Boolean lets
    // the editor through.
    if ((adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return false

    if (isWindowOrItsAncestorModal(adapter.window)) return false

    if (isInsideScrollPane(component.editor.component)) return false

    return true
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)) return false

    return true
  }

  /**
   * Follows parent links upward, so an editor placed in a scrollable form counts as inside a
   * scroll pane.
   */
  private fun isInsideScrollPane(component: Component) = TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }

  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    // This check runs first, so a component marked well controllizable is accepted before any type
    // check or forbidding rule is applied.
    if (RemoteTransferUIManager.isWellBeControlizable(component)) return ACCEPT_SKIP_SUBTREE

    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) return ACCEPT_SKIP_SUBTREE

    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) return ACCEPT_SKIP_SUBTREE

    if (component is JBCefBrowser.MyPanel) return ACCEPT_SKIP_SUBTREE

    return DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.session
    // With no session there is nothing to convert against, so binding fails with null after
    // logging the adapter.
    if (session == null) {
      logger.error("$adapter")
      return null
    }

    val beControl = component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
    suppressPainting(component, lifetime)

    // For an editor the host is its scroll pane rather than the inner component, so the whole
    // scrollable area is the part being replaced.
    val info = LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beControl), getHostComponent(component))

    return info
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when (component) {
      is EditorComponentImpl -> {
        suppressEditorPainting(component.editor, lifetime)
        return
      }
      is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
        return
      }
      is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        return
      }
    }

    // Components that are not editors are left painting. A warning is logged unless the component
    // is a JCEF panel or is reported as quick to paint.
    val suppressPainting = component is JBCefBrowser.MyPanel || RemoteTransferUIManager.isPaintedQuickly(component)
    if (!suppressPainting) {
      logger.warn("$component")
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // Painting is switched off only if the lifetime is still alive, and it is switched back on
    // when the lifetime ends.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  private fun getHostComponent(component: JComponent): JComponent {
    return if (component is EditorComponentImpl) component.editor.scrollPane else component
  }

  /**
   * Walks up the owner chain. For example, a plain frame owned by a modal dialog gives true, and a
   * window with no owner that is not a modal dialog gives false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    return when {
      window is Dialog && window.isModal -> true
      else -> window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
    }
  }
}
