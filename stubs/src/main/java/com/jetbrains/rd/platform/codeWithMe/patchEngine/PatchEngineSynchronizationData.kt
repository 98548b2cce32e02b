// Stand-in for the host platform: the patch engine's mark of the last request a call must follow.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val lastRequestId: Long)
