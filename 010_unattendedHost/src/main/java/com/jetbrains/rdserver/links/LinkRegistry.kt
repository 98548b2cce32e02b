package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

/**
 * Keeps the links under which clients reach this host, once they are known.
 */
class LinkRegistry {
  @Volatile
  var httpLink: String? = null
    private set

  @Volatile
  var sshLink: String? = null
    private set

  fun registerLinks(httpLink: String, sshLink: String) {
    this.httpLink = httpLink
    this.sshLink = sshLink
  }

  companion object {
    @JvmStatic
    fun getInstance(): LinkRegistry = service()
  }
}
