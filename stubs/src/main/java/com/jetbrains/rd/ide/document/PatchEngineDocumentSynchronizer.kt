// Stand-in for the host platform: keeps a document in step with its copy on a client through the patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.requests.PatchEngine

open class PatchEngineDocumentSynchronizer(val document: Document, private val engine: PatchEngine) {
  /** Adds the document's whole text to the patch being accumulated. */
  fun sendInitialTextChange() {
    engine.addChange(document.text)
  }
}
