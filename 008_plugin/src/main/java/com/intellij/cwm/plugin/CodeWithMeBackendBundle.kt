/*
 * Looks up localized patterns in the messages.CodeWithMeBackendBundle resource bundle and fills
 * their placeholders with MessageFormat.
 */
package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

object CodeWithMeBackendBundle {
  private const val BUNDLE = "messages.CodeWithMeBackendBundle"

  fun message(key: String, vararg params: Any?): String {
    // A missing bundle or key makes the key itself the pattern, so callers get text instead of an
    // exception.
    val pattern = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { key }
    return MessageFormat.format(pattern, *params)
  }
}
