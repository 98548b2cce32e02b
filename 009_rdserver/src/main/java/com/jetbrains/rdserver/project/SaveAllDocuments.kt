/*
 * Defines a suspend lambda that saves all unsaved documents to disk inside a write action on the
 * EDT.
 */
package com.jetbrains.rdserver.project

import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.fileEditor.FileDocumentManager
import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
internal val saveAllDocuments: suspend CoroutineScope.() -> Unit = {
  edtWriteAction {
    // Saving documents needs write access, so this call sits inside edtWriteAction.
    FileDocumentManager.getInstance().saveAllDocuments()
  }
}
