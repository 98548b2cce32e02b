// Stand-in for the protocol library: generated intention preview model
package com.jetbrains.ide.model.popups

abstract class RdIntentionPreviewInfo

class RdIntentionPreviewHtml(val html: String) : RdIntentionPreviewInfo()
