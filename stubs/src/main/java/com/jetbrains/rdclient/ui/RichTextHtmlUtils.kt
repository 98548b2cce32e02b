// Stand-in for the host platform: html of backend rich text
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  fun highlightAttributedParts(html: String): String? = html.takeIf { it.isNotBlank() }
}
