package com.jetbrains.rdserver.completion

import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.util.lifetime.Lifetime

// Custom lookup model that never provides a preview.
internal class CreateCustomLookupModelSuspend : suspend (Lifetime, Int) -> RdIntentionPreviewInfo? {
   override suspend fun invoke(lifetime: Lifetime, index: Int): RdIntentionPreviewInfo? {
      return null
   }
}
