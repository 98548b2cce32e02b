// Stand-in for the host platform: document synchronizer of the patch engine
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.requests.PatchEngine

open class PatchEngineDocumentSynchronizer(val document: Document, private val engine: PatchEngine) {
  fun sendInitialTextChange() {
    engine.addChange(document.text)
  }
}
