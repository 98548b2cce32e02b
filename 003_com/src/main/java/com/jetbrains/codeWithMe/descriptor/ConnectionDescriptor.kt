/*
 * Holds one connection's settings as an immutable record that kotlinx.serialization can encode and
 * decode.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable

/**
 * Decoding fails when name, path, type, from or to is missing, while every other property falls
 * back to its default, which is false for enabled and null for the rest.
 */
@Serializable
data class ConnectionDescriptor(
    val name:  String,
    val path:  String,
    val type:  Kind,
    val host:  String? = null,
    val user:  String? = null,
    val from:  BuildConfig,
    val to:    BuildConfig,
    val enabled: Boolean = false,
    val items: List<BuildConfig>? = null,
    val fallback: BuildConfig? = null,
    val config: RuntimeInfo? = null,
    val tags: Set<Architecture>? = null,
    val active: Boolean? = null,
    val label: String? = null,
    val options: Map<String, String>? = null,
    val alias: String? = null,
    val optional: Boolean? = null
)
