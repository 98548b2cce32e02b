/*
 * Looks up localized patterns in the messages.PlatformFrontendSplitBundle resource bundle and
 * fills their placeholders with MessageFormat.
 */
package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

  fun message(key: String, vararg params: Any?): String {
    // A missing bundle or key makes the key itself the pattern, so callers get text instead of an
    // exception.
    val pattern = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { key }
    return MessageFormat.format(pattern, *params)
  }
}
