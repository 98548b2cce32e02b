/*
 * Returns the custom preview of the lookup item at an index, or null when the lifetime has ended,
 * the index is out of range or the item holds no custom preview.
 */
package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.lookup.LookupElementCustomPreviewHolder
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

/**
 * session and editor are not read.
 */
@Suppress("UNUSED_PARAMETER")
internal fun getCustomPreview(lifetime: Lifetime, session: ClientProjectSession, editor: Editor, lookup: LookupImpl, index: Int): IntentionPreviewInfo? {
  if (!lifetime.isAlive) return null
  val item = lookup.items.getOrNull(index) as? LookupElementCustomPreviewHolder ?: return null
  return item.customPreviewInfo
}
