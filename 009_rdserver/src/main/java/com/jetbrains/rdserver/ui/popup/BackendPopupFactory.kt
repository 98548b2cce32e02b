/*
 * Builds chooser popups. When the current client has a remote app session, a backend chooser
 * builder is used; otherwise the default factory builder is used.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopupFactory
import javax.swing.JList

class BackendPopupFactory : JBPopupFactory() {
  override fun <T> createPopupChooserBuilder(list: JList<T>): IPopupChooserBuilder<T> {
    val session = ClientSessionsManager.getAppSession(ClientId.current)?.takeIf { it.isRemote }
                  ?: return super.createPopupChooserBuilder(list)
    return BackendBePopupChooserBuilder(session, list)
  }
}
