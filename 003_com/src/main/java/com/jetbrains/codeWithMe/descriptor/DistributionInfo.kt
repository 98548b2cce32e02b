/*
 * Holds one distribution's descriptor for kotlinx.serialization; two fields are deprecated at
 * error level, so Kotlin source cannot reference them.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlin.DeprecationLevel
import kotlinx.serialization.Serializable

/**
 * Only the last three properties have defaults, so by default only they may be absent from
 * serialized input.
 */
@Serializable
data class DistributionInfo  (
    val name: String,
    val version : String,
    @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
    val platform : String,
    val clientUrl : String?,
    @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
    val jreUrl : String?,
    val architectures: Set<Architecture>,
    val extraArtifacts: List<Endpoint>? = null,
    val clientChecksum : String? = null,
    val jreChecksum: String? = null
)
