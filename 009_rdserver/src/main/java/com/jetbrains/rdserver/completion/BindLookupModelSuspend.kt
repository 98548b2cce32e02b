/*
 * Wraps custom preview lookup for one lookup item as a suspend function of lifetime and item
 * index, returning the preview as its protocol model.
 */
package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.intentions.toRd

// Computes the custom preview for the lookup item and converts it to its protocol model.
internal class BindLookupModelSuspend(
   private val session: ClientProjectSession,
   private val editor: Editor,
   private val lookup: LookupImpl,
) : suspend (Lifetime, Int) -> RdIntentionPreviewInfo? {
   override suspend fun invoke(lifetime: Lifetime, index: Int): RdIntentionPreviewInfo? {
      // The stored session, editor and lookup are passed along with the caller's lifetime and
      // index.
      val preview = getCustomPreview(lifetime, session, editor, lookup, index)
      // A null preview yields null rather than empty preview info.
      return preview?.toRd()
   }
}
