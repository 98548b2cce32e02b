/*
 * Application service that accepts HTTP and SSH links; registering them stores nothing.
 */
package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

class LinkRegistry {
  fun registerLinks(httpLink: String, sshLink: String) {}

  companion object {
    @JvmStatic
    fun getInstance(): LinkRegistry = service()
  }
}
