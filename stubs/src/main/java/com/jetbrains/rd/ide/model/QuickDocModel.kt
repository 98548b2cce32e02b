// Stand-in for the protocol library: generated quick documentation models
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

class TextControlId(val id: String) {
  /** The id of the editor's document (the stand-in's editor ids name their document). */
  val documentId: String get() = id
}

data class SessionRequest(val editorId: TextControlId, val offset: Int)

class IconModel(iconId: String)

class QuickDocElementInfo(val descriptionHtml: String?, val locationText: String? = null, val locationIcon: IconModel? = null)

class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo>()
}

class HoverTooltip(val quickDocInfo: QuickDocElementInfo?)

class QuickDocHostModel {
  val startQuickDocSession = RdCall<SessionRequest, QuickDocSession?>()
  val calcHoverTooltip = RdCall<SessionRequest, HoverTooltip?>()
}

val IProtocol.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
