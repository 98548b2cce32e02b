/*
 * Checks the preview BindLookupModelSuspend produces for a lookup item chosen by index, under a
 * lifetime. The lookup holds a plain item at 0, an item with an HTML custom preview at 1 and one
 * with IntentionPreviewInfo.EMPTY at 2. The session and editor are proxies whose every method
 * returns null.
 */
package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementCustomPreviewHolder
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.ide.model.popups.RdIntentionPreviewHtml
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class BindLookupModelSuspendTest {
  private open class Item(private val text: String) : LookupElement() {
    override fun getLookupString(): String = text
  }

  private class PreviewItem(text: String, private val preview: IntentionPreviewInfo) : Item(text), LookupElementCustomPreviewHolder {
    override fun getCustomPreviewInfo(): IntentionPreviewInfo = preview
  }

  /**
   * Builds an interface proxy that answers every call with null; a call whose return type is
   * primitive would throw when that null is unboxed.
   */
  private inline fun <reified T> dummy(): T =
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

  private val lookup = LookupImpl(listOf(
    Item("plain"),
    PreviewItem("html", IntentionPreviewInfo.Html("<b>preview</b>")),
    PreviewItem("empty", IntentionPreviewInfo.EMPTY),
  ))
  private val bind = BindLookupModelSuspend(dummy<ClientProjectSession>(), dummy<Editor>(), lookup)

  @Test
  fun theItemsCustomPreviewGoesToTheClientAsHtml() = runBlocking {
    // Index 1 is the item whose Html preview should reach the client as RdIntentionPreviewHtml
    // with the same markup.
    val preview = bind(LifetimeDefinition(), 1)
    assertEquals("<b>preview</b>", (preview as RdIntentionPreviewHtml).html)
  }

  @Test
  fun noPreviewForItemsWithoutOneOutOfRangeIndicesOrAnEndedLifetime() = runBlocking {
    val lifetime = LifetimeDefinition()
    // No preview for index 0 (none), 2 (EMPTY) or 3 (past the last of three items); after
    // terminate, even index 1 gives null.
    assertNull(bind(lifetime, 0))
    assertNull(bind(lifetime, 2))
    assertNull(bind(lifetime, 3))
    lifetime.terminate()
    assertNull(bind(lifetime, 1))
  }
}
