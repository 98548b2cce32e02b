// Stand-in for the host platform: patch engine synchronization mark
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val lastRequestId: Long)
