package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

/**
 * Keeps the links under which clients reach this host, once they are known.
 */
class LinkRegistry {
  fun registerLinks(httpLink: String, sshLink: String) {}

  companion object {
    @JvmStatic
    fun getInstance(): LinkRegistry = service()
  }
}
