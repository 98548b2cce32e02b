/*
 * Defines an immutable serializable record; its URI fields use UriSerializer because
 * kotlinx.serialization has no built-in serializer for java.net.URI.
 */
package com.jetbrains.codeWithMe.descriptor

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Decoding requires name, hostUri, joinUri, permissions and endpoints; any other field may be
 * absent and then stays null.
 */
@Serializable
data class HostConfig(
    val name: String,
    val token: String? = null,
    @Serializable(with = UriSerializer::class) val hostUri: URI,
    @Serializable(with = UriSerializer::class) val joinUri: URI,
    val tlsConfig: TlsConfig? = null,
    val permissions: Set<Architecture>,
    val description: String? = null,
    val endpoints: List<Endpoint>,
    val port: Int? = null,
    val options: BuildConfig? = null
)
