// Stand-in for the host platform: which client an editor belongs to.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

object ClientEditorManager {
  @JvmField val CLIENT_ID: Key<ClientId> = Key.create("ClientEditorManager.clientId")

  @JvmStatic
  fun getClientId(editor: Editor): ClientId? = editor.getUserData(CLIENT_ID)
}
