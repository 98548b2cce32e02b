/*
 * Serializable invite data where only token is required; all other fields default to null.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable

@Serializable
data class InviteParams(
  val token: String,
  val serverName: String? = null,
  val projectName: String? = null,
  val userName: String? = null,
  val email: String? = null,
  val url: String? = null,
)
