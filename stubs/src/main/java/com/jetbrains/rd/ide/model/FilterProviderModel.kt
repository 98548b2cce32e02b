// Stand-in for the protocol library: generated console filter models
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { Console, StackTrace, All }

data class TextAttributesKeyModel(val externalName: String)

data class HighlighterProperties(val attributesKey: TextAttributesKeyModel, val layer: Int, val isExactRange: Boolean)

sealed class FilterHighlighterModelBase {
  abstract val id: Long
}

data class FilterHighlighterModel(
  val attributesKey: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val includeInOccurrenceNavigation: Boolean,
  val attributesKey: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterCalculationContext(val text: String, val filterKind: FilterKind)

data class FilterNavigateContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val applyFilter: RdCall<FilterCalculationContext, List<FilterHighlighterModelBase>> = RdCall()
  val navigate: Signal<FilterNavigateContext> = Signal()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
