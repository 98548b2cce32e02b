/*
 * Looks up messages in a resource bundle loaded on first use. A missing bundle or key falls back
 * to the key itself. Parameters are formatted into the pattern only when some are given.
 */
package com.jetbrains.rdserver.unattendedHost

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

internal object CodeWithMeUnattendedHostBundle {
  private const val BUNDLE = "messages.CodeWithMeUnattendedHostBundle"

  private val bundle: ResourceBundle? by lazy {
    try {
      ResourceBundle.getBundle(BUNDLE)
    }
    catch (e: MissingResourceException) {
      null
    }
  }

  fun message(key: String, vararg params: Any?): String {
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return key
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
