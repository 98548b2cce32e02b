// Stand-in for the host platform: html of rich text that comes from the backend.
package com.jetbrains.rdclient.ui

/** Html of rich text that comes from the backend. */
object RichTextHtmlUtils {
  /** Returns the html to show, or null when there is nothing to show. */
  fun highlightAttributedParts(html: String): String? = html.takeIf { it.isNotBlank() }
}
