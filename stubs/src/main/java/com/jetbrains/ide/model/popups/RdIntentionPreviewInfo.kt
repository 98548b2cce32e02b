// Stand-in for the host platform: the protocol's generated model of an intention/lookup preview.
package com.jetbrains.ide.model.popups

/** A preview shown beside an intention or lookup item. */
abstract class RdIntentionPreviewInfo

/** A preview given as HTML. */
class RdIntentionPreviewHtml(val html: String) : RdIntentionPreviewInfo()
