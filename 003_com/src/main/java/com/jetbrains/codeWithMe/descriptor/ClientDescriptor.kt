/*
 * Describes a client download as a serializable data record holding product and build identity,
 * optional build configs, plugins, architecture modules and launch argument strings.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present when decoding with default settings, including the
 * error-deprecated clientUrl and jreUrl; the properties that default to null may be omitted.
 */
@Serializable
data class ClientDescriptor(
    val productCode: String,
    val buildNumber: String,
    val clientBuild: BuildConfig? = null,
    val jreBuild: BuildConfig? = null,
    val compatibleClientUrl: String,
    @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
    val clientUrl: String,
    val compatibleJreUrl: String?,
    @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
    val jreUrl: String?,
    val ideBundle: IdeBundle? = null,
    val plugins: List<BuildConfig>,
    val ideBuild: BuildConfig? = null,
    val runtimeInfo: RuntimeInfo? = null,
    val modules: Set<Architecture>,
    val clientArguments: String? = null,
    val jreArguments: String? = null,
    val extraArtifact: BuildConfig? = null
)
